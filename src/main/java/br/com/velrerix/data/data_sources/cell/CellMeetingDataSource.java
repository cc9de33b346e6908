package br.com.velrerix.data.data_sources.cell;

import br.com.velrerix.data.network.model.cell.CellMaterialResponse;
import br.com.velrerix.data.network.model.cell.CellMeetingCanceledRequest;
import br.com.velrerix.data.network.model.cell.CellMeetingReportedRequest;
import br.com.velrerix.data.network.model.cell.CellMeetingResponse;
import br.com.velrerix.data.network.model.base.PagedListResponse;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import pagination.Pagination;

public interface CellMeetingDataSource {

  Object getCellMeeting(int eventId, Continuation<? super CellMeetingResponse> $completion);

  /**
   * isValid and isNotReported are boxed Boolean, so null is allowed besides true and false.
   * eventId is long here but int in getCellMeeting.
   */
  Object getCellMeetingList(long eventId, int page, int pageSize, String startDate, String endDate, Boolean isValid, Boolean isNotReported, Continuation<? super PagedListResponse<CellMeetingResponse>> $completion);

  Object getCellMeetingListPaged(long cellId, int offset, int limit, String orderBy, Continuation<? super PagedListResponse<CellMeetingResponse>> $completion);

  /**
   * search bounds the meetings' date (before it); the flags filter on canceled and reported.
   */
  Object getCellMeetingListSearch(long cellId, int offset, int limit, String orderBy, String search, boolean includeCanceled, boolean includeReported, Continuation<? super PagedListResponse<CellMeetingResponse>> $completion);

  Object getCellMeetingMaterials(long cellMeetingId, Pagination pagination, Continuation<? super PagedListResponse<CellMaterialResponse>> $completion);

  Object postCellMeetingCanceled(int id, CellMeetingCanceledRequest request, Continuation<? super Unit> $completion);

  Object postCellMeetingReported(int eventId, CellMeetingReportedRequest request, Continuation<? super CellMeetingResponse> $completion);

}
