/*
 * Checks that the filters required by the requested meeting type are present, then fetches one
 * page of a cell's meetings from the remote data source. The response is mapped to a page entity
 * and returned wrapped in Result.Success.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.cell.CellMeetingResponse
import br.com.velrerix.domain.repository.CellManagementRepository
import paging.Page

internal suspend fun CellManagementRepositoryImpl.fetchCellMeetingList(
    meetingType: CellManagementRepository.MeetingType,
    date: String?,
    isReported: Boolean?,
    canceled: Boolean?,
    cellId: Long,
    limit: Int,
    offset: Int,
    orderBy: String?,
): Result<Page<*>> {
    // Each meeting type requires its own set of filters
    when (meetingType) {
        CellManagementRepository.MeetingType.ALL -> {
            // ALL needs only a date. A null date throws a bare Throwable before any network call
            // is made.
            if (date == null) throw Throwable()
        }

        CellManagementRepository.MeetingType.PENDING -> {
            // PENDING needs all three filters set. For example, a date with isReported true but
            // canceled null still throws.
            if (date == null || isReported == null || canceled == null) {
                throw Throwable()
            }
        }

        CellManagementRepository.MeetingType.FILLED -> {
            // FILLED does not check the date but needs both boolean flags.
            if (isReported == null || canceled == null) throw Throwable()
        }

        // PAGED and SEARCH are not fetched here.
        else -> Unit
    }

    // Nullable filters are passed through unchanged, so the types not checked above can send
    // nulls.
    val response: PagedListResponse<CellMeetingResponse> = cellMeetingRemoteDataSource.getCellMeetingList(
        cellId,
        limit,
        offset,
        orderBy,
        date,
        isReported,
        canceled
    )

    return Result.Success(cellMeetingPagedListResponseToEntityMapper.map(response))
}
