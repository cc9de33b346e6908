/*
 * Loads the list of cells from the repository and returns that result exactly as it comes back.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class CellListFetcher(
    private val repository: CellManagementRepository
) {
    suspend fun fetchCellList(): CellManagementRepository.GetCellListResult {
        return repository.getCellList()
    }
}
