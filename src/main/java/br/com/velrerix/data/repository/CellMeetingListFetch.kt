package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.domain.repository.CellManagementRepository

internal suspend fun CellManagementRepositoryImpl.fetchCellMeetingList(
    meetingType: CellManagementRepository.MeetingType,
    date: String?,
    isReported: Boolean?,
    canceled: Boolean?,
    cellId: Long,
    limit: Int,
    offset: Int,
    orderBy: String?,
): Result {
    // Each meeting type requires its own set of filters
    when (meetingType) {
        // ALL needs only a date; a null date throws before any request is sent.
        CellManagementRepository.MeetingType.ALL -> {
            if (date == null) throw Throwable()
        }

        // PENDING needs date, isReported and canceled all present.
        CellManagementRepository.MeetingType.PENDING -> {
            if (date == null || isReported == null || canceled == null) {
                throw Throwable()
            }
        }

        // FILLED accepts a null date but still requires isReported and canceled.
        CellManagementRepository.MeetingType.FILLED -> {
            if (isReported == null || canceled == null) throw Throwable()
        }
    }

    val response: PagedListResponse<*> = cellMeetingRemoteDataSource.getCellMeetingList(
        idCell = cellId,
        limit = limit,
        offset = offset,
        orderBy = orderBy,
        date = date,
        isReported = isReported,
        canceled = canceled
    )

    return Result.Success(cellMeetingPagedListResponseToEntityMapper.map(response))
}
