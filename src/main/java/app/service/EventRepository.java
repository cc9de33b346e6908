/*
 * Every call resolves to a Result, and several carry untyped Object payloads that the caller must
 * cast. The two list calls take their paging arguments in opposite orders, so arguments are easy
 * to swap by mistake.
 */
package app.service;

import java.util.Date;
import java.util.List;

import br.com.velrerix.common.model.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import p8.EventTicketBuyerInfo;
import p8.EventTicketInfoFieldFileSubmit;
import p8.EventTransaction;
import p8.EventTransactionInput;
import paging.PageMeta;

/**
 * Events, their tickets and the user's transactions (EventRepositoryImpl); each method is a Kotlin
 * suspend function seen from Java.
 */
public interface EventRepository {
    Object postEventTransaction(EventTransactionInput eventTransactionInput, Continuation<? super Result<EventTransaction>> continuation);
    Object getCategoryList(Continuation<? super Result<Object>> continuation);
    Object getEvent(int eventId, Continuation<? super Result<Object>> continuation);
    Object getEventTicketBuyerInfoList(int ticketId, Continuation<? super Result<List<EventTicketBuyerInfo>>> continuation);
    /**
     * Offset comes before limit here.
     */
    Object getEventTicketList(int offset, int limit, Continuation<? super Result<Object>> continuation);
    /**
     * Limit comes before offset here, the reverse of getEventTicketList.
     */
    Object getEventTransactionList(int limit, int offset, Continuation<? super Result<Object>> continuation);
    /**
     * Paging comes from PageMeta, and every filter after it is a boxed or reference type, so each
     * one can be passed as null. categoriesFilter takes a list of integer category ids, and
     * orderBy is a plain String.
     */
    Object getEventList(PageMeta meta, Boolean isLive, Boolean showOnApp, Boolean isRegistered, Date startDateGte, Date startDateLte, Date endDateGte, Date limitDateGte, Boolean isHighlighted, Boolean payToParticipate, List<Integer> categoriesFilter, Boolean hasTickets, Boolean hasFreeTickets, Boolean isSubscriptionActive, Date day, Boolean thisWeek, Boolean thisMonth, Boolean agendaEnabled, String orderBy, Continuation<? super Result<Object>> continuation);
    Object postCancelEventTransaction(int transactionId, Continuation<? super Result<Unit>> continuation);
    Object postEventTicketInfoFieldFile(EventTicketInfoFieldFileSubmit eventTicketInfoFieldFileSubmit, Continuation<? super Result<Object>> continuation);
}
