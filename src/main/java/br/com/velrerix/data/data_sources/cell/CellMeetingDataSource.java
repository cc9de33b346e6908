/*
 * Declares cell meeting operations as Kotlin suspend functions seen from Java. They fetch one
 * meeting, list a cell's meetings three ways, list a meeting's materials, and post cancel or
 * report actions.
 */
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

  Object getCellMeeting(int cellMeetingId, Continuation<? super CellMeetingResponse> continuation);

  /**
   * isReported and isCanceled are boxed Boolean, so null is allowed besides true and false.
   */
  Object getCellMeetingList(long cellId, int limit, int offset, String orderBy, String dateBefore, Boolean isReported, Boolean isCanceled, Continuation<? super PagedListResponse<CellMeetingResponse>> continuation);

  /**
   * Takes offset before limit, while getCellMeetingList takes limit before offset. Both are int,
   * so a swap compiles.
   */
  Object getCellMeetingListPaged(long cellId, int offset, int limit, String orderBy, Continuation<? super PagedListResponse<CellMeetingResponse>> continuation);

  /**
   * search bounds the meetings' date (before it); the flags filter on canceled and reported.
   */
  Object getCellMeetingListSearch(long cellId, int offset, int limit, String orderBy, String search, boolean includeCanceled, boolean includeReported, Continuation<? super PagedListResponse<CellMeetingResponse>> continuation);

  /**
   * The meeting id is long here but int in getCellMeeting and postCellMeetingReported.
   */
  Object getCellMeetingMaterials(long cellMeetingId, Pagination pagination, Continuation<? super PagedListResponse<CellMaterialResponse>> continuation);

  Object postCellMeetingCanceled(int id, CellMeetingCanceledRequest request, Continuation<? super Unit> continuation);

  /**
   * Reporting returns the meeting response, while canceling returns only Unit.
   */
  Object postCellMeetingReported(int cellMeetingId, CellMeetingReportedRequest request, Continuation<? super CellMeetingResponse> continuation);

}
