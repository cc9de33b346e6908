package br.com.velrerix.data.repository

import entity.CellIndication
import kotlinx.coroutines.flow.FlowCollector
import mapper.CellIndicationResponseToEntityMapper

internal suspend fun FlowCollector<List<CellIndication>>.emitCellAllIndication(
    impl: CellManagementRepositoryImpl
) {
    // Indications go through the indication mapper; one list is emitted per call.
    impl.getCellRemoteDataSource().getCellAllIndication().objects.map {
        with(CellIndicationResponseToEntityMapper) {
            it.toEntity()
        }
    }.also {
        emit(it)
    }
}
