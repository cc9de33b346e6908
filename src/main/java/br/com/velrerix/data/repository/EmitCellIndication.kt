/*
 * Loads one cell's indications by cellId, maps each to CellIndication, and emits them as one list.
 */
package br.com.velrerix.data.repository

import entity.CellIndication
import kotlinx.coroutines.flow.FlowCollector
import mapper.CellIndicationResponseToEntityMapper

internal suspend fun FlowCollector<List<CellIndication>>.emitCellIndication(
    impl: CellManagementRepositoryImpl,
    cellId: Long
) {
    // Empty objects still emit an empty list.
    impl.getCellRemoteDataSource().getCellIndication(cellId).objects.map {
        with(CellIndicationResponseToEntityMapper) {
            it.toEntity()
        }
    }.also {
        emit(it)
    }
}
