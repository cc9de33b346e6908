package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository
import meeting.CellMeetingDateBounds

class FilledCellMeetingsFetcher(
    private val cellManagementRepository: CellManagementRepository
) {
    suspend fun fetchFilledCellMeetings(cellId: Long, page: Int, pageSize: Int): CellManagementRepository.GetListCellMeetingsResult {
        // No dateAfter here; bounds of(true) and of(false) with MeetingType.FILLED select
        // meetings, newest first.
        return cellManagementRepository.getCellMeetings(cellId, page, pageSize, "-date", null, CellMeetingDateBounds.of(true), CellMeetingDateBounds.of(false), CellManagementRepository.MeetingType.FILLED)
    }
}
