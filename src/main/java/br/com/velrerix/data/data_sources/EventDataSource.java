/*
 * Declares event operations as Kotlin suspend functions seen from Java. Each takes a Continuation
 * last and returns Object, which is either the result or the coroutine suspension marker; the
 * value itself is delivered through the continuation. The operations cover event listing and
 * lookup, tickets, transactions and cancellation, ticket info file uploads and categories.
 */
package br.com.velrerix.data.data_sources;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.event.EventCategoryResponse;
import br.com.velrerix.data.network.model.event.EventResponse;
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest;
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileResponse;
import br.com.velrerix.data.network.model.event.EventTicketResponse;
import br.com.velrerix.data.network.model.event.EventTransactionRequest;
import br.com.velrerix.data.network.model.event.EventTransactionRequestResponse;
import br.com.velrerix.data.network.model.event.EventTransactionResponse;

import paging.PageMeta;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface EventDataSource {

  /**
   * Every filter is positional, and many share the type Boolean or String. A Java caller that
   * swaps thisWeek and thisMonth, or two date strings, still compiles, so keep the argument order
   * exactly as declared.
   */
  Object getEventList(PageMeta meta, Boolean isLive, Boolean showOnApp, Boolean isRegistered, String startDateGte, String startDateLte, String endDateGte, String limitDateGte, Boolean isHighlighted, Boolean payToParticipate, String categoriesFilter, Boolean hasTickets, Boolean hasFreeTickets, Boolean hasOngoingTickets, String day, Boolean thisWeek, Boolean thisMonth, Boolean agendaEnabled, String orderBy, Continuation<? super PagedListResponse<EventResponse>> continuation);

  Object getEvent(int eventId, Continuation<? super EventResponse> continuation);

  /**
   * Only this call wraps its result in a Retrofit Response, so the caller sees the HTTP status and
   * may get a null body.
   */
  Object getEventTicket(int ticketId, Continuation<? super Response<EventTicketResponse>> continuation);

  /**
   * Takes offset before limit, while getEventTransactionList takes limit before offset. Both are
   * int, so a mixed-up order compiles.
   */
  Object getEventTicketList(int offset, int limit, Continuation<? super PagedListResponse<EventTicketResponse>> continuation);

  Object getEventTransactionList(int limit, int offset, Continuation<? super PagedListResponse<EventTransactionResponse>> continuation);

  Object postCancelEventTransaction(int transactionId, Continuation<? super Unit> continuation);

  Object postEventTicketInfoFieldFile(EventTicketInfoFieldFileRequest request, Continuation<? super EventTicketInfoFieldFileResponse> continuation);

  Object postEventTransaction(EventTransactionRequest request, Continuation<? super EventTransactionRequestResponse> continuation);

  Object postEventTransactionWithNoPayment(EventTransactionRequest request, Continuation<? super Unit> continuation);

  Object getCategoryList(Continuation<? super PagedListResponse<EventCategoryResponse>> continuation);

}
