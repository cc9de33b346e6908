/*
 * Turns EventService calls into plain return values for the event data source. Each method
 * forwards its arguments to the matching service call and returns the reply body when the HTTP
 * status is successful. Otherwise it throws retrofit's HttpException, which carries the whole
 * response. The only state is the injected service, so the calls can be made in any order.
 * getEventList alone converts paging metadata into offset and limit, and getEventTicket alone
 * hands back the raw Response rather than its body.
 */
package br.com.velrerix.data.data_sources

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.event.EventCategoryResponse
import br.com.velrerix.data.network.model.event.EventResponse
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileResponse
import br.com.velrerix.data.network.model.event.EventTicketResponse
import br.com.velrerix.data.network.model.event.EventTransactionRequest
import br.com.velrerix.data.network.model.event.EventTransactionRequestResponse
import br.com.velrerix.data.network.model.event.EventTransactionResponse
import br.com.velrerix.data.network.service.EventService
import paging.PageMeta
import paging.pagingOffset
import retrofit2.HttpException
import retrofit2.Response

internal class EventRemoteDataSourceImpl(private val service: EventService) : EventDataSource {
    override suspend fun getEventList(
        meta: PageMeta?,
        isLive: Boolean?,
        showOnApp: Boolean?,
        isRegistered: Boolean?,
        startDateGte: String?,
        startDateLte: String?,
        endDateGte: String?,
        limitDateGte: String?,
        isHighlighted: Boolean?,
        payToParticipate: Boolean?,
        categoriesFilter: String?,
        hasTickets: Boolean?,
        hasFreeTickets: Boolean?,
        hasOngoingTickets: Boolean?,
        day: String?,
        thisWeek: Boolean?,
        thisMonth: Boolean?,
        agendaEnabled: Boolean?,
        orderBy: String?
    ): PagedListResponse<EventResponse> {
        // Offset and limit come from meta when it is given, else they are 0 and 15. If meta is
        // present but has no limit, the offset still comes from pagingOffset and the limit falls
        // back to 15. The filter arguments pass through unchanged, nulls included.
        val result = service.getEventList(
            if (meta != null) meta.pagingOffset().toInt() else 0,
            meta?.limit?.toInt() ?: 15,
            isLive,
            showOnApp,
            isRegistered,
            startDateGte,
            startDateLte,
            endDateGte,
            limitDateGte,
            isHighlighted,
            payToParticipate,
            categoriesFilter,
            hasTickets,
            hasFreeTickets,
            hasOngoingTickets,
            day,
            thisWeek,
            thisMonth,
            agendaEnabled,
            orderBy
        )
        // A non-2xx status throws HttpException, so callers can read the status code from it. A
        // 2xx reply with no body throws NullPointerException at !! instead. Every body-returning
        // method below behaves the same way.
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    override suspend fun getCategoryList(): PagedListResponse<EventCategoryResponse> {
        val result = service.getCategoryList()
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    /**
     * eventId is forwarded unchecked, so an unknown id only surfaces if the server answers with a
     * non-success status.
     */
    override suspend fun getEvent(eventId: Int): EventResponse {
        val result = service.getEvent(eventId)
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    override suspend fun getEventTicketList(
        offset: Int,
        limit: Int
    ): PagedListResponse<EventTicketResponse> {
        // offset and limit go to the service as given, with no defaults or bounds applied here.
        val result = service.getEventTicketList(
            offset,
            limit
        )
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    /**
     * Returns the Response itself, leaving the headers and the possibly null body to the caller.
     * Only the status is checked here.
     */
    override suspend fun getEventTicket(ticketId: Int): Response<EventTicketResponse> {
        val result = service.getEventTicketInfo(ticketId)
        return if (result.isSuccessful) result
        else throw HttpException(result)
    }

    override suspend fun getEventTransactionList(
        limit: Int,
        offset: Int
    ): PagedListResponse<EventTransactionResponse> {
        // Limit is passed before offset here, the reverse of getEventTicketList, matching this
        // method's own parameter order.
        val result = service.getEventTransactionList(
            limit,
            offset
        )
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    override suspend fun postEventTransaction(request: EventTransactionRequest): EventTransactionRequestResponse {
        val result = service.postEventTransaction(request)
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    override suspend fun postEventTicketInfoFieldFile(request: EventTicketInfoFieldFileRequest): EventTicketInfoFieldFileResponse {
        val result = service.postEventTicketInfoFieldFile(request)
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    override suspend fun postCancelEventTransaction(id: Int): Unit {
        val result = service.postCancelEventTransaction(id)
        // Even for Unit a body must be present. A successful reply without one throws at !!.
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    override suspend fun postEventTransactionWithNoPayment(request: EventTransactionRequest): Unit {
        val result = service.postEventTransactionWithNoPayment(request)
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }
}
