/*
 * Exposes the repository's observable stream of cells through execute, with nothing added.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class GetCellAllContactUseCase(
    private val repository: CellManagementRepository
) {
    fun execute() = repository.observeCells()
}
