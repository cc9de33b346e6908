package cellfinder

import br.com.velrerix.domain.repository.CellManagementRepository

/** How to find a cell: the church's message about it. */
class CellFinderUseCase(private val repository: CellManagementRepository) {
    fun execute() = repository.getCellFinder()
}
