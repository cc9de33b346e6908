package br.com.velrerix.data.data_sources.cell;

import br.com.velrerix.data.network.model.cell.CellMeetingCanceledRequest;
import br.com.velrerix.data.network.model.cell.CellMeetingReportedRequest;

import kotlin.coroutines.Continuation;

public interface CellMeetingDataSource {

  Object getCellMeeting(int eventId, Continuation $completion);

  /**
   * isValid and isNotReported are boxed Boolean, so null is allowed besides true and false.
   * eventId is long here but int in getCellMeeting.
   */
  Object getCellMeetingList(long eventId, int page, int pageSize, String startDate, String endDate, Boolean isValid, Boolean isNotReported, Continuation $completion);

  Object postCellMeetingCanceled(int id, CellMeetingCanceledRequest request, Continuation $completion);

  Object postCellMeetingReported(int eventId, CellMeetingReportedRequest request, Continuation $completion);

}
