package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository
import entity.CellMeetingCanceledEntity

class CellMembersFilteredFetch(
    private val repository: CellManagementRepository
) {
    /**
     * let is narrowed with toInt, so ids outside the Int range are truncated before reaching the
     * repository.
     */
    suspend fun fetchFilteredCellMembers(let: Long, query:  String, fields: String) =
        repository.patchMeetingCancel(let.toInt(),
            CellMeetingCanceledEntity(
                true,
                true,
                query,
                fields
            )
        )
}
