/*
 * Exposes the repository's observation of a single cell, which is chosen by its Long id.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class GetCellIndicationUseCase(
    private val repository: CellManagementRepository
) {
    fun execute(cellId: Long) = repository.observeCellById(cellId)
}
