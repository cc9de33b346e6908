package br.com.velrerix.data.repository

import kotlinx.coroutines.flow.FlowCollector
import mapper.CellIndicationResponseToEntityMapper

internal suspend fun FlowCollector<Any?>.emitCellAllContact(
    impl: CellManagementRepositoryImpl
) {
    // Statuses are mapped with the indication mapper and emitted once as a single list.
    impl.getCellRemoteDataSource().getCellStatuses().objects.map {
        with(CellIndicationResponseToEntityMapper) {
            it.toEntity()
        }
    }.also {
        emit(it)
    }
}
