/*
 * Declares Retrofit suspend endpoints for events: listing and reading events and categories,
 * tickets and their extra info, event transactions, ticket info file uploads, and creating or
 * canceling a transaction. Paged calls take offset and limit, and each nullable filter is dropped
 * from the URL when null, so only the filters that are set reach the server. Replies typed Unit
 * are read for their status alone, and both transaction posts use the same path with the same body
 * type.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.event.EventCategoryResponse;
import br.com.velrerix.data.network.model.event.EventResponse;
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest;
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileResponse;
import br.com.velrerix.data.network.model.event.EventTicketResponse;
import br.com.velrerix.data.network.model.event.EventTransactionRequest;
import br.com.velrerix.data.network.model.event.EventTransactionRequestResponse;
import br.com.velrerix.data.network.model.event.EventTransactionResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EventService {
    /**
     * Cancels a transaction by id. The Unit body is discarded, so the HTTP status is the only
     * result.
     */
    @POST("v1/transaction/{transaction_id}/cancel/")
    @Nullable
    Object postCancelEventTransaction(@Path("transaction_id") int transactionId, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Each filter maps to one query key and null removes it, so passing offset and limit with
     * every filter null asks for the unfiltered list. categoriesFilter is inserted without
     * encoding. The date filters are plain strings whose format the caller supplies; startDateGte
     * and startDateLte together bound the start date from both sides.
     */
    @GET("v2/velrerix_event/")
    @Nullable
    Object getEventList(
        @Query("offset") int offset,
        @Query("limit") int limit,
        @Query("is_live") @Nullable Boolean isLive,
        @Query("show_on_app") @Nullable Boolean showOnApp,
        @Query("registered") @Nullable Boolean registered,
        @Query("start__gte") @Nullable String startDateGte,
        @Query("start__lte") @Nullable String startDateLte,
        @Query("end__gte") @Nullable String endDateGte,
        @Query("limit_date__gte") @Nullable String limitDateGte,
        @Query("is_highlighted") @Nullable Boolean isHighlighted,
        @Query("pay_to_participate") @Nullable Boolean payToParticipate,
        @Query(value = "categories_filter", encoded = true) @Nullable String categoriesFilter,
        @Query("has_tickets") @Nullable Boolean hasTickets,
        @Query("has_free_tickets") @Nullable Boolean hasFreeTickets,
        @Query("has_ongoing_tickets") @Nullable Boolean hasOngoingTickets,
        @Query("day") @Nullable String day,
        @Query("this_week") @Nullable Boolean thisWeek,
        @Query("this_month") @Nullable Boolean thisMonth,
        @Query("agenda_enabled") @Nullable Boolean agendaEnabled,
        @Query("order_by") @Nullable String orderBy,
        @NotNull Continuation<? super Response<PagedListResponse<EventResponse>>> continuation
    );

    /**
     * Fetches one event by id with no fields query.
     */
    @GET("v2/velrerix_event/{event_id}/")
    @Nullable
    Object getEvent(@Path("event_id") int eventId, @NotNull Continuation<? super Response<EventResponse>> continuation);

    /**
     * Fetches categories without paging parameters, so the server's default page size applies.
     */
    @GET("v2/event_category/")
    @Nullable
    Object getCategoryList(@NotNull Continuation<? super Response<PagedListResponse<EventCategoryResponse>>> continuation);

    /**
     * Sends only a page window, with no event or status filter.
     */
    @GET("v2/ticket/")
    @Nullable
    Object getEventTicketList(
        @Query("offset") int offset,
        @Query("limit") int limit,
        @NotNull Continuation<? super Response<PagedListResponse<EventTicketResponse>>> continuation
    );

    /**
     * The fixed fields=additional_info asks for only that property, so other EventTicketResponse
     * fields are not requested.
     */
    @Nullable
    @GET("v2/ticket/{ticket_id}?fields=additional_info")
    Object getEventTicketInfo(@Path("ticket_id") int ticketId, @NotNull Continuation<? super Response<EventTicketResponse>> continuation);

    /**
     * The fields list names nested fields in braces for event and tickets, so each transaction
     * comes back with its tickets and an event summary in one call.
     */
    @GET("v2/event_transaction/?fields=id,method,digits,digits_raw,pix_key,pix_qr_code,status,value,event{id,resource_uri,name,start,end,location},tickets{id,code,short_code,price,currency,status,method,Nome Completo,owner,ticket_type,event{id,resource_uri,name,start,end,location},transaction,additional_infos},currency")
    @Nullable
    Object getEventTransactionList(
        @Query("limit") int limit,
        @Query("offset") int offset,
        @NotNull Continuation<? super Response<PagedListResponse<EventTransactionResponse>>> continuation
    );

    /**
     * Posts a ticket info file body and reads an EventTicketInfoFieldFileResponse in reply.
     */
    @POST("v2/event_subscription_map/")
    @Nullable
    Object postEventTicketInfoFieldFile(
        @Body @NotNull EventTicketInfoFieldFileRequest body,
        @NotNull Continuation<? super Response<EventTicketInfoFieldFileResponse>> continuation
    );

    /**
     * Uses the same path and body as postEventTransaction, but discards the reply body; choose it
     * when no reply fields are needed.
     */
    @POST("v2/event_transaction/")
    @Nullable
    Object postEventTransactionWithNoPayment(@Body @NotNull EventTransactionRequest body, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Sends the same request as postEventTransactionWithNoPayment and parses the reply into
     * EventTransactionRequestResponse.
     */
    @POST("v2/event_transaction/")
    @Nullable
    Object postEventTransaction(@Body @NotNull EventTransactionRequest body, @NotNull Continuation<? super Response<EventTransactionRequestResponse>> continuation);
}
