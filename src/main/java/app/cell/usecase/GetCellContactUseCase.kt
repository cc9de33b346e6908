package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class GetCellContactUseCase(
    private val repository: CellManagementRepository
) {
    /**
     * The indications of this cell that are in contact.
     */
    fun execute(cellId: Long) = repository.getCellContact(cellId)
}
