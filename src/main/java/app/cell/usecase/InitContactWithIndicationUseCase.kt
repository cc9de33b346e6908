package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class InitContactWithIndicationUseCase(
    private val repository: CellManagementRepository
) {
    /**
     * Starts the contact with the indicated person; the indication becomes a contact.
     */
    fun execute(idCellIndication: Long) = repository.initContactWithIndication(idCellIndication, true)
}
