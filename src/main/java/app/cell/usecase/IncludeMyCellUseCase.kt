/*
 * Forwards an indication id and include status unchanged to
 * CellManagementRepository.includeMyCell, returning its result.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class IncludeMyCellUseCase(
    private val repository: CellManagementRepository
) {
    fun execute(idCellIndication: Long, includeStatus: String) =
        repository.includeMyCell(idCellIndication, includeStatus)
}
