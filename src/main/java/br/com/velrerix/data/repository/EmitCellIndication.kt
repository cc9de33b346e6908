package br.com.velrerix.data.repository

import kotlinx.coroutines.flow.FlowCollector
import mapper.CellIndicationResponseToEntityMapper

internal suspend fun FlowCollector<Any?>.emitCellIndication(
    impl: CellManagementRepositoryImpl,
    cellId: Long
) {
    // Indications for this cellId are emitted once, as one list, after all are mapped.
    impl.getCellRemoteDataSource().getCellIndication(cellId).objects.map {
        with(CellIndicationResponseToEntityMapper) {
            it.toEntity()
        }
    }.also {
        emit(it)
    }
}
