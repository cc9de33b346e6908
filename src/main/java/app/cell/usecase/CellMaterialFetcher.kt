/*
 * Loads one cell material by its String id from the repository and returns the repository result
 * unchanged.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class CellMaterialFetcher(
    private val repository: CellManagementRepository
) {
    suspend fun fetchCellMaterial(materialId: String): CellManagementRepository.GetCellMaterialResult {
        return repository.getCellMaterial(materialId)
    }
}
