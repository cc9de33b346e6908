/*
 * Deletes a cell by id, passing the call to the repository and returning its result unchanged.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class CellDeleter(
    private val cellRepository: CellManagementRepository
) {
    suspend fun deleteCell(cellId: Int): CellManagementRepository.DeleteCellResult {
        return cellRepository.deleteCell(cellId)
    }
}
