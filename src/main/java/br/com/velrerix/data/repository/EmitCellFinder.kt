/*
 * Fetches the cell finder response from the remote data source, maps it to a CellFinder entity and
 * emits it once.
 */
package br.com.velrerix.data.repository

import entity.CellFinder
import kotlinx.coroutines.flow.FlowCollector
import mapper.CellFinderResponseToEntityMapper

internal suspend fun FlowCollector<CellFinder>.emitCellFinder(
    impl: CellManagementRepositoryImpl
) {
    impl.getCellRemoteDataSource().getCellFinder().also {
        val cellFinder = with(CellFinderResponseToEntityMapper) { it.toEntity() }
        emit(cellFinder)
    }
}
