package br.com.velrerix.data.repository

import kotlinx.coroutines.flow.FlowCollector
import mapper.CellIndicationResponseToEntityMapper

internal suspend fun FlowCollector<Any?>.emitCellContact(
    impl: CellManagementRepositoryImpl,
    cellId: Long
) {
    // Membership entries for this cellId are emitted together as one mapped list.
    impl.getCellRemoteDataSource().getCellMembership(cellId).objects.map {
        with(CellIndicationResponseToEntityMapper) {
            it.toEntity()
        }
    }.also {
        emit(it)
    }
}
