/*
 * Loads one cell by id through the repository and returns the repository's result without change.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class CellFetcher(
    private val repository: CellManagementRepository
) {
    suspend fun fetchCell(cellId: Int): CellManagementRepository.GetCellResult {
        return repository.getCell(cellId)
    }
}
