/*
 * Wraps the start flag in a request and sends it to the remote data source for the given cell
 * indication. Unit is emitted to the collector once the call returns, and an exception from the
 * call skips the emit.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.model.cell.InitContactWithIndicationRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun CellManagementRepositoryImpl.initContactWithIndicationAndEmit(
    collector: FlowCollector<Unit>,
    idCellIndication: Long,
    startIndicationStatus: Boolean,
) {
    cellRemoteDataSource.initContactWithIndication(
        idCellIndication,
        InitContactWithIndicationRequest(
            startIndication = startIndicationStatus,
        ),
    )

    collector.emit(Unit)
}
