package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository
import meeting.CellMeetingDateBounds
import java.util.Calendar
import date.DateFormatter

class PendingCellMeetingsFetcher(
    private val cellManagementRepository: CellManagementRepository
) {
    suspend fun fetchPendingCellMeetings(cellId: Long, page: Int, pageSize: Int): CellManagementRepository.GetListCellMeetingsResult {
        // Current local time as "yyyy-MM-dd HH:mm", the same format the today fetch sends.
        val dateAfter = (DateFormatter.format(
            Calendar.getInstance(), "yyyy-MM-dd") + " " + DateFormatter.format(
            Calendar.getInstance(), "HH:mm"))
        // Unlike the filled query, both bounds are of(false) and the type is PENDING.
        return cellManagementRepository.getCellMeetings(cellId, page, pageSize, "-date", dateAfter, CellMeetingDateBounds.of(false), CellMeetingDateBounds.of(false), CellManagementRepository.MeetingType.PENDING)
    }
}
