package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class CellSummaryObserver(
    private val repository: CellManagementRepository
) {

    /**
     * Returns what repository.observeCellSummaries gives, with no transformation or filtering.
     */
    fun observeCellSummaries() = repository.observeCellSummaries()

}
