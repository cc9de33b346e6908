/*
 * Fetches a page of a cell's meetings of every type, sorted by "-date". The date-after value is
 * the end of the current month in local time, formatted "yyyy-MM-dd HH:mm". The Calendar moves to
 * the month's last day first, then to the last hour and then to the last minute.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository
import java.util.Calendar
import date.DateFormatter

class TodayCellMeetingsFetcher(
    private val cellManagementRepository: CellManagementRepository
) {
    suspend fun fetchTodayCellMeetings(cellId: Long, offset: Int, limit: Int): CellManagementRepository.GetListCellMeetingsResult {
        // Last day, hour and minute of the current month
        val dateFrom = Calendar.getInstance()
        // The day is set first, so the later fields apply to that last day; in a 30-day month this
        // gives day 30.
        dateFrom.set(
            Calendar.DAY_OF_MONTH,
            dateFrom.getActualMaximum(Calendar.DAY_OF_MONTH)
        )
        // With the hour at its maximum of 23 and the minute at 59 below, the result reads day 30,
        // 23:59; seconds are left as they are but are not formatted.
        dateFrom.set(
            Calendar.HOUR_OF_DAY,
            dateFrom.getActualMaximum(Calendar.HOUR_OF_DAY)
        )
        dateFrom.set(
            Calendar.MINUTE,
            dateFrom.getActualMaximum(Calendar.MINUTE)
        )
        // The date part and the time part are formatted separately and then joined with one space.
        val dateAfter = DateFormatter.format(
            dateFrom,
            "yyyy-MM-dd"
        ) + " " + DateFormatter.format(dateFrom, "HH:mm")
        // No date bounds are sent, and MeetingType.ALL leaves the meeting type unfiltered.
        return cellManagementRepository.getCellMeetings(cellId, offset, limit, "-date", dateAfter, null, null, CellManagementRepository.MeetingType.ALL)
    }
}
