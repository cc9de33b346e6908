package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class CellObserver(
    private val repository: CellManagementRepository
) {
    /**
     * The Long id goes straight to observeCellById with no Int narrowing.
     */
    fun observeCellById(let: Long) = repository.observeCellById(let)
}
