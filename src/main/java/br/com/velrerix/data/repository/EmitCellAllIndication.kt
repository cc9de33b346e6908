package br.com.velrerix.data.repository

import kotlinx.coroutines.flow.FlowCollector
import mapper.CellIndicationResponseToEntityMapper

internal suspend fun FlowCollector<Any?>.emitCellAllIndication(
    impl: CellManagementRepositoryImpl
) {
    // Cell types go through the indication mapper; one list is emitted per call.
    impl.getCellRemoteDataSource().getCellTypes().objects.map {
        with(CellIndicationResponseToEntityMapper) {
            it.toEntity()
        }
    }.also {
        emit(it)
    }
}
