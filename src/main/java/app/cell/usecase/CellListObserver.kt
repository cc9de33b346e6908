package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class CellListObserver(
    private val repository: CellManagementRepository
) {
    /**
     * Returns what repository.observeCells gives, with no transformation or filtering.
     */
    fun observeCells() = repository.observeCells()
}
