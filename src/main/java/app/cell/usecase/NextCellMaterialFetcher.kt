/*
 * Asks the repository for the material after a given one in a cell, using a fresh default
 * CellMaterialQuery; idMaterial defaults to 0.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository
import cellmaterial.CellMaterialQuery

class NextCellMaterialFetcher(
    private val repository: CellManagementRepository
) {
    suspend fun fetchNextCellMaterial(cellId: Long, idMaterial: Long = 0L) =
        repository.getCellMaterialByType(cellId, CellMaterialQuery(), idMaterial, CellManagementRepository.MaterialType.NEXT)
}
