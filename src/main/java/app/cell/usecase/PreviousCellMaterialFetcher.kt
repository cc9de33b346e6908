/*
 * Asks the repository for the material before a given one in a cell, using a fresh default
 * CellMaterialQuery; idMaterial defaults to 0.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository
import cellmaterial.CellMaterialQuery

class PreviousCellMaterialFetcher(
    private val repository: CellManagementRepository
) {
    suspend fun fetchPreviousCellMaterial(cellId: Long, idMaterial: Long = 0L) =
        repository.getCellMaterialByType(cellId, CellMaterialQuery(), idMaterial, CellManagementRepository.MaterialType.PREVIOUS)
}
