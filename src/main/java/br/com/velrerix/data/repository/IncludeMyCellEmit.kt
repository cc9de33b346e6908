/*
 * Sends the include status for a cell indication to the remote data source. Unit is emitted to the
 * collector only after that call returns without throwing.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.model.cell.IncludeMyCellRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun CellManagementRepositoryImpl.includeMyCellAndEmit(
    collector: FlowCollector<Unit>,
    idCellIndication: Long,
    includeStatus: String,
) {
    cellRemoteDataSource.includeMyCell(
        idCellIndication,
        IncludeMyCellRequest(includeStatus = includeStatus),
    )

    collector.emit(Unit)
}
