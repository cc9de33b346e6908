/*
 * Deletes one cell membership by its id through the repository and returns the repository's delete
 * result as is.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class CellMembershipDeleter(
    private val cellManagementRepository: CellManagementRepository
) {
    suspend fun deleteCellMembership(cellMembershipId: Int): CellManagementRepository.DeleteCellMeetingMemberResult {
        return cellManagementRepository.deleteCellMembership(cellMembershipId)
    }
}
