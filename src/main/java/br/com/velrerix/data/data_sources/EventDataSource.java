package br.com.velrerix.data.data_sources;

import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest;
import br.com.velrerix.data.network.model.event.EventTransactionRequest;

import paging.CellMaterialPageMeta;

import kotlin.coroutines.Continuation;

/**
 * Each method is a Kotlin suspend function seen from Java. The Continuation comes last, and the
 * returned Object is either the result or the coroutine-suspended marker.
 */
public interface EventDataSource {

  /**
   * Many arguments share the types Boolean and String, so swapping two of them still compiles.
   * Pass them in exactly this order.
   */
  Object postEventRegistration(CellMaterialPageMeta eventId, Boolean dataWarning, Boolean includeMyCPF, Boolean tosAcceptance, String name, String email, String phone, String cpf, Boolean postcodeWarning, Boolean optionalWarning, String postcode, Boolean typeBuy, Boolean termsAccept, Boolean active, String id, Boolean updatedAt, Boolean masterId, Boolean recordId, String addressInfo, Continuation $completion);

  Object getEvent(int eventId, Continuation $completion);

  Object getEventTicket(int eventId, Continuation $completion);

  Object getEventTicketList(int eventId, int page, Continuation $completion);

  Object getEventTransactionList(int page, int pageSize, Continuation $completion);

  Object postCancelEventTransaction(int transactionId, Continuation $completion);

  Object postEventTicketInfoFieldFile(EventTicketInfoFieldFileRequest request, Continuation $completion);

  Object postEventTransaction(EventTransactionRequest request, Continuation $completion);

  Object postEventTransactionWithNoPayment(EventTransactionRequest request, Continuation $completion);

  Object getCategoryList(Continuation $completion);

}
