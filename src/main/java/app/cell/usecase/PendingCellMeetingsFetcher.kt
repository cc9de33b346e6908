package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository
import meeting.CellMeetingDateBounds
import java.util.Calendar
import date.DateFormatter

class PendingCellMeetingsFetcher(
    private val cellManagementRepository: CellManagementRepository
) {
    suspend fun fetchPendingCellMeetings(cellId: Long, offset: Int, limit: Int): CellManagementRepository.GetListCellMeetingsResult {
        // Current local time as "yyyy-MM-dd HH:mm", the same format the today fetch sends, both
        // parts read from one clock reading.
        val now = Calendar.getInstance()
        val dateAfter = (DateFormatter.format(
            now, "yyyy-MM-dd") + " " + DateFormatter.format(
            now, "HH:mm"))
        // Unlike the filled query, both bounds are of(false) and the type is PENDING.
        return cellManagementRepository.getCellMeetings(cellId, offset, limit, "-date", dateAfter, CellMeetingDateBounds.of(false), CellMeetingDateBounds.of(false), CellManagementRepository.MeetingType.PENDING)
    }
}
