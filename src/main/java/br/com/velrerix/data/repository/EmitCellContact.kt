package br.com.velrerix.data.repository

import entity.CellIndication
import kotlinx.coroutines.flow.FlowCollector
import mapper.CellIndicationResponseToEntityMapper

internal suspend fun FlowCollector<List<CellIndication>>.emitCellContact(
    impl: CellManagementRepositoryImpl,
    cellId: Long
) {
    // Contacted indications of this cellId are emitted together as one mapped list.
    impl.getCellRemoteDataSource().getCellContact(cellId).objects.map {
        with(CellIndicationResponseToEntityMapper) {
            it.toEntity()
        }
    }.also {
        emit(it)
    }
}
