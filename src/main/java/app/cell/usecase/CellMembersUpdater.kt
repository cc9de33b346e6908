/*
 * Reports a cell meeting: members and visitors become report items, and these are wrapped with the
 * notes and offering into one entity that is saved through the repository.
 */
package app.cell.usecase

import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.repository.CellManagementRepository
import entity.CellMeetingReportedEntity

class CellMembersUpdater(
    private val cellManagementRepository: CellManagementRepository
) {
    suspend fun updateCellMembers(cellMeetingId: Int, cellMembers: List<CellMember>, visitors: List<CellMember>, notes: String, offering: Money): CellManagementRepository.UpdateCellMeetingMembersResult {
        // map keeps the callers' order, and an empty list gives an empty list of report items.
        val listCellMembers = cellMembers.map { it.toReportItem() }
        val listVisitors = visitors.map { it.toReportItem() }
        // The entity's first argument is always true, whatever lists are passed.
        return cellManagementRepository.updateCellMembers(
            cellMeetingId,
            CellMeetingReportedEntity(
                true,
                listCellMembers,
                listVisitors,
                notes,
                offering
            )
        )
    }
}
