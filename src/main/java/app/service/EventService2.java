package app.service;

import java.util.Date;
import java.util.List;

import cellmaterial.CellMaterialPageMeta;
import event.EventTicketInfoFieldFileSubmit;
import event.EventTransactionInput;

import kotlin.coroutines.Continuation;

public interface EventService2 {
    Object createEventTransaction(EventTransactionInput eventTransactionInput, Continuation continuation);
    Object getCategoryList(Continuation continuation);
    Object getEvent(int eventId, Continuation continuation);
    Object getEventTickets(int eventId, Continuation continuation);
    Object getEventTransactionList(int eventId, int page, Continuation continuation);
    /**
     * Filters are positional, and many share a type (Boolean, Date), so a wrong argument order
     * silently swaps filters instead of failing to compile. All boxed types accept null.
     */
    Object getEvents(CellMaterialPageMeta cellMaterialPageMeta, Boolean isPublished, Boolean isFeatured, Boolean isFree, Date startDateFrom, Date startDateTo, Date endDateFrom, Date endDateTo, Boolean isOnline, Boolean isPresential, List categoryIds, Boolean hasTickets, Boolean isSubscribed, Boolean isHighlighted, Date createdAfter, Boolean includePast, Boolean includeFuture, Boolean onlyAvailable, String search, Continuation continuation);
    Object postCancelEventTransaction(int transactionId, Continuation continuation);
    Object submitTicketFile(EventTicketInfoFieldFileSubmit eventTicketInfoFieldFileSubmit, Continuation continuation);
}
