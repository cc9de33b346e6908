package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository
import entity.CellMeetingCanceledEntity

class CellMeetingCanceler(
    private val repository: CellManagementRepository
) {
    /**
     * cellMeetingId is narrowed with toInt, so ids outside the Int range are truncated before
     * reaching the repository.
     */
    suspend fun cancelCellMeeting(cellMeetingId: Long, cancelReason: String, cancelReasonText: String) =
        repository.patchMeetingCancel(cellMeetingId.toInt(),
            CellMeetingCanceledEntity(
                true,
                true,
                cancelReason,
                cancelReasonText
            )
        )
}
