/*
 * Adapts CellService's Retrofit calls for cell meetings to CellMeetingDataSource. Every method
 * awaits one service call and returns the response body when it is successful; otherwise it throws
 * HttpException carrying that response. The paged and search variants both go through
 * getCellMeetingList, which makes the only call to getReportCellMeeting and fills the filters they
 * don't use with null. No state is kept beyond the injected service, so calls can run in any
 * order.
 */
package br.com.velrerix.data.data_sources.cell

import br.com.velrerix.data.network.model.cell.CellMaterialResponse
import br.com.velrerix.data.network.model.cell.CellMeetingCanceledRequest
import br.com.velrerix.data.network.model.cell.CellMeetingReportedRequest
import br.com.velrerix.data.network.model.cell.CellMeetingResponse
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.service.CellService
import pagination.Pagination
import retrofit2.HttpException

class CellMeetingRemoteDataSourceImpl(private val cellService: CellService) :
    CellMeetingDataSource {
    override suspend fun getCellMeeting(id: Int): CellMeetingResponse =
        with(cellService.getCellMeetingDetail(id)) {
            // If a successful response has no body, the !! throws NullPointerException instead of
            // HttpException, so callers can see either failure.
            if (isSuccessful) body()!! else throw HttpException(this)
        }

    override suspend fun getCellMeetingList(
        id: Long,
        limit: Int,
        offset: Int,
        orderBy: String,
        dateBefore: String?,
        isReported: Boolean?,
        isCanceled: Boolean?,
    ): PagedListResponse<CellMeetingResponse> =
        with(cellService.getReportCellMeeting(id, limit, offset, orderBy, dateBefore, isReported, isCanceled)) {
            if (isSuccessful) body()!! else throw HttpException(this)
        }

    /**
     * Parameters arrive as offset, limit but are forwarded as limit, offset; for example, offset
     * 20 and limit 10 send limit 10 and offset 20 to the service.
     */
    override suspend fun getCellMeetingListPaged(id: Long, offset: Int, limit: Int, orderBy: String) =
        getCellMeetingList(id, limit, offset, orderBy, null, null, null)

    /**
     * The include flags are declared canceled-first but forwarded reported-first, matching
     * getCellMeetingList's isReported, isCanceled order.
     */
    override suspend fun getCellMeetingListSearch(
        id: Long,
        offset: Int,
        limit: Int,
        orderBy: String,
        search: String,
        includeCanceled: Boolean,
        includeReported: Boolean,
    ) = getCellMeetingList(id, limit, offset, orderBy, search, includeReported, includeCanceled)

    /**
     * Only the offset from the Pagination object is sent to the service.
     */
    override suspend fun getCellMeetingMaterials(
        cellMeetingId: Long,
        pagination: Pagination,
    ): PagedListResponse<CellMaterialResponse> =
        with(cellService.getCellMeetingMaterials(cellMeetingId, pagination.offset)) {
            if (isSuccessful) body()!! else throw HttpException(this)
        }

    override suspend fun postCellMeetingReported(
        id: Int,
        cellMeetingReportedRequest: CellMeetingReportedRequest
    ): CellMeetingResponse =
        with(cellService.patchReportCellMeeting(id, cellMeetingReportedRequest)) {
            if (isSuccessful) body()!! else throw HttpException(this)
        }

    override suspend fun postCellMeetingCanceled(
        id: Int,
        cellMeetingCanceledRequest: CellMeetingCanceledRequest
    ): Unit =
        with(cellService.patchCancelCellMeeting(id, cellMeetingCanceledRequest)) {
            if (isSuccessful) body()!! else throw HttpException(this)
        }
}
