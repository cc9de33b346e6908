/*
 * Loads the cell list, maps its objects with the mapper supplied by the repository, and emits the
 * result once.
 */
package br.com.velrerix.data.repository

import entity.Cell
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<Cell>>.emitCellList(
    impl: CellManagementRepositoryImpl
) {
    impl.getCellRemoteDataSource().getCellList().also {
        val mapper = impl.getCellResponseListToEntityMapper()

        val list = with(mapper) {
            it.objects.toEntity()
        }

        emit(list)
    }
}
