/*
 * Closes an indication's contact by passing its id, status and justification unchanged to
 * CellManagementRepository.closeIndicationContact and returning its result.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class CloseIndicationContactUseCase(
    private val repository: CellManagementRepository
) {
    fun execute(idCellIndication: Long, indicationStatus: String, indicationJustification: String) =
        repository.closeIndicationContact(idCellIndication, indicationStatus, indicationJustification)
}
