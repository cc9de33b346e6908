/*
 * Pages through a cell's filled meetings, sorted by "-date", with offset and limit passed through.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository
import meeting.CellMeetingDateBounds

class FilledCellMeetingsFetcher(
    private val cellManagementRepository: CellManagementRepository
) {
    suspend fun fetchFilledCellMeetings(cellId: Long, offset: Int, limit: Int): CellManagementRepository.GetListCellMeetingsResult {
        // There is no date-after value; the two bound slots get CellMeetingDateBounds.of(true) and
        // of(false).
        return cellManagementRepository.getCellMeetings(cellId, offset, limit, "-date", null, CellMeetingDateBounds.of(true), CellMeetingDateBounds.of(false), CellManagementRepository.MeetingType.FILLED)
    }
}
