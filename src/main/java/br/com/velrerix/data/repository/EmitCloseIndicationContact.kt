/*
 * Closes one indication contact with a status and justification, then emits Unit to signal
 * completion.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.model.cell.CloseIndicationContactRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.emitCloseIndicationContact(
    impl: CellManagementRepositoryImpl,
    idCellIndication: Long,
    indicationStatus: String,
    indicationJustification: String
) {
    impl.getCellRemoteDataSource()
        .closeIndicationContact(
            idCellIndication,
            CloseIndicationContactRequest(
                indicationStatus,
                indicationJustification
            )
        )
    // Reached only if the close call returns; a thrown error skips the emit.
    emit(Unit)
}
