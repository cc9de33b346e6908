package br.com.velrerix.data.repository

import entity.CellIndication
import kotlinx.coroutines.flow.FlowCollector
import mapper.CellIndicationResponseToEntityMapper

internal suspend fun FlowCollector<List<CellIndication>>.emitCellAllContact(
    impl: CellManagementRepositoryImpl
) {
    // Contacted indications are mapped with the indication mapper and emitted as a single list.
    impl.getCellRemoteDataSource().getCellAllContact().objects.map {
        with(CellIndicationResponseToEntityMapper) {
            it.toEntity()
        }
    }.also {
        emit(it)
    }
}
