/*
 * Calls a remote event data source and converts between domain inputs, network requests and
 * network responses through injected mappers, implementing the event repository. Each method does
 * its work inside safeApiCall and, once the remote call and mapping finish, wraps the mapped value
 * in Result.Success. Writes go from the input-to-request mapper to the data source and then to a
 * response-to-entity mapper; reads skip the first step. The only local transformation is in
 * getEventList, which turns optional dates and category ids into strings before the remote call.
 * No state is kept between calls beyond the injected collaborators.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.EventDataSource
import br.com.velrerix.data.network.model.event.EventCategoryResponse
import br.com.velrerix.data.network.model.event.EventResponse
import br.com.velrerix.data.network.model.event.EventTicketBuyerInfoResponse
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileResponse
import br.com.velrerix.data.network.model.event.EventTicketResponse
import br.com.velrerix.data.network.model.event.EventTransactionRequest
import br.com.velrerix.data.network.model.event.EventTransactionRequestResponse
import br.com.velrerix.data.network.model.event.EventTransactionResponse
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import g9.PaymentInfo
import paging.PagedListMapper
import paging.PageMeta
import org.apache.commons.lang.time.DateFormatUtils
import p8.EventTicketBuyerInfo
import p8.EventTicketInfoFieldFileSubmit
import p8.EventTransaction
import p8.EventTransactionInput
import app.service.EventRepository
import mapper.EntityMapper
import date.DateFormatter
import java.util.Date

/**
 * Most response mappers are typed with an out Any result, so the paged and single-entity reads
 * return Result<Any> and leave the concrete type to whoever reads the Result. Only the transaction
 * and buyer-info response mappers give concrete domain types.
 */
class EventRepositoryImpl(
    private val eventRemoteDataSource: EventDataSource,
    private val pagedListEventResponseToEntityMapper: PagedListMapper<EventResponse, out Any>,
    private val eventResponseToEntityMapper: EntityMapper<EventResponse, out Any>,
    private val pagedListEventCategoryResponseToEntityMapper: PagedListMapper<EventCategoryResponse, out Any>,
    private val eventTicketInfoFieldFileSubmitToRequestMapper: EntityMapper<EventTicketInfoFieldFileSubmit, EventTicketInfoFieldFileRequest>,
    private val eventTicketInfoFieldFileResponseToEntityMapper: EntityMapper<EventTicketInfoFieldFileResponse, out Any>,
    private val eventTicketResponseToEntityMapper: PagedListMapper<EventTicketResponse, out Any>,
    private val eventTransactionInputToRequestMapper: EntityMapper<EventTransactionInput, EventTransactionRequest>,
    private val eventTransactionResponseToEntityMapper: EntityMapper<EventTransactionRequestResponse, EventTransaction>,
    private val eventTransactionResponseToEntityListMapper: PagedListMapper<EventTransactionResponse, out Any>,
    private val eventTicketBuyerInfoResponseToEntityMapper: EntityMapper<EventTicketBuyerInfoResponse, EventTicketBuyerInfo>,
) : EventRepository {
    /**
     * Although the return type is declared nullable, the list built here is never null. The two !!
     * assertions throw when the response body or its additionalInfos is absent, and that throw
     * happens inside safeApiCall, which decides the resulting Result. An empty additionalInfos
     * gives an empty list.
     */
    override suspend fun getEventTicketBuyerInfoList(ticketId: Int): Result<List<EventTicketBuyerInfo>?> =
        safeApiCall {
            val response = eventRemoteDataSource.getEventTicket(ticketId)
            val entityList = response.body()!!.additionalInfos!!.map {
                eventTicketBuyerInfoResponseToEntityMapper.map(it)
            }

            Result.Success(entityList)
        }

    override suspend fun postEventTransaction(eventTransactionInput: EventTransactionInput): Result<EventTransaction> =
        safeApiCall {
            // The request is mapped before the branch, so both endpoints receive the same mapped
            // body.
            val request = eventTransactionInputToRequestMapper.map(eventTransactionInput)

            // A null paymentInfo selects the no-payment endpoint, and its return value is
            // discarded. Any non-null paymentInfo goes to the paid endpoint, and that response is
            // the one mapped below.
            val transactionRequestResponse =
                if (eventTransactionInput.paymentInfo == null) {
                    eventRemoteDataSource.postEventTransactionWithNoPayment(request)

                    null
                } else {
                    eventRemoteDataSource.postEventTransaction(request)
                }

            // The no-payment call yields no response to map, so a placeholder transaction is returned
            val entity = transactionRequestResponse?.let {
                eventTransactionResponseToEntityMapper.map(it)
            } ?: EventTransaction(
                0,
                PaymentInfo(
                    currentMethod = PaymentMethod.UNKNOWN,
                    status = PaymentStatus.UNKNOWN,
                ),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
            )

            Result.Success(entity)
        }

    override suspend fun postEventTicketInfoFieldFile(eventTicketInfoFieldFileSubmit: EventTicketInfoFieldFileSubmit): Result<Any> =
        safeApiCall {
            // The steps run in order: domain submit to request, upload, then response to entity.
            // No status or body check happens here, and the response goes to the mapper as
            // returned.
            val request = eventTicketInfoFieldFileSubmitToRequestMapper.map(eventTicketInfoFieldFileSubmit)

            val response = eventRemoteDataSource.postEventTicketInfoFieldFile(request)

            Result.Success(eventTicketInfoFieldFileResponseToEntityMapper.map(response))
        }

    override suspend fun getEventTicketList(
        offset: Int,
        limit: Int,
    ): Result<Any> =
        safeApiCall {
            // Arguments are passed by position as offset then limit, matching this method's own
            // parameter order.
            val response =
                eventRemoteDataSource.getEventTicketList(
                    offset,
                    limit,
                )

            Result.Success(eventTicketResponseToEntityMapper.map(response))
        }

    override suspend fun getEventList(
        meta: PageMeta?,
        isLive: Boolean?,
        showOnApp: Boolean?,
        isRegistered: Boolean?,
        startDateGte: Date?,
        startDateLte: Date?,
        endDateGte: Date?,
        limitDateGte: Date?,
        isHighlighted: Boolean?,
        payToParticipate: Boolean?,
        categoriesFilter: List<Int>?,
        hasTickets: Boolean?,
        hasFreeTickets: Boolean?,
        isSubscriptionActive: Boolean?,
        day: Date?,
        thisWeek: Boolean?,
        thisMonth: Boolean?,
        agendaEnabled: Boolean?,
        orderBy: String?,
    ): Result<Any> =
        safeApiCall {
            // The start-from date and the day are sent as date only (yyyy-MM-dd). The other three
            // bounds use the commons-lang ISO datetime pattern yyyy-MM-dd'T'HH:mm:ss, so they
            // carry the time of day. A null date stays null rather than being replaced by a
            // formatted default.
            val startDateGteParsed = startDateGte?.let {
                DateFormatter.format(it, "yyyy-MM-dd")
            }

            val startDateLteParsed = startDateLte?.let {
                DateFormatter.format(it, DateFormatUtils.ISO_DATETIME_FORMAT.pattern)
            }

            val endDateGteParsed = endDateGte?.let {
                DateFormatter.format(it, DateFormatUtils.ISO_DATETIME_FORMAT.pattern)
            }

            val limitDateGteParsed = limitDateGte?.let {
                DateFormatter.format(it, DateFormatUtils.ISO_DATETIME_FORMAT.pattern)
            }

            // [1, 2, 3] -> 1,2,3
            val categoriesFilterParsed = categoriesFilter?.toString()?.replace(" ", "")?.removeSurrounding("[", "]")

            val dayParsed = day?.let {
                DateFormatter.format(it, "yyyy-MM-dd")
            }

            // All nineteen arguments go by position, so this order has to line up with the data
            // source's parameter list. Meta, the booleans and orderBy pass through unchanged. The
            // categories arrive as the comma-joined string, so a one-element list such as [7] is
            // sent as 7, and a null list stays null.
            val res =
                eventRemoteDataSource.getEventList(
                    meta,
                    isLive,
                    showOnApp,
                    isRegistered,
                    startDateGteParsed,
                    startDateLteParsed,
                    endDateGteParsed,
                    limitDateGteParsed,
                    isHighlighted,
                    payToParticipate,
                    categoriesFilterParsed,
                    hasTickets,
                    hasFreeTickets,
                    isSubscriptionActive,
                    dayParsed,
                    thisWeek,
                    thisMonth,
                    agendaEnabled,
                    orderBy,
                )

            Result.Success(pagedListEventResponseToEntityMapper.map(res))
        }

    override suspend fun getCategoryList(): Result<Any> =
        safeApiCall {
            // The category list takes no filter or paging arguments, and the whole response goes
            // to the paged-list mapper.
            val res = eventRemoteDataSource.getCategoryList()

            Result.Success(pagedListEventCategoryResponseToEntityMapper.map(res))
        }

    override suspend fun getEvent(eventId: Int): Result<Any> =
        safeApiCall {
            // The event id is forwarded as given, and the single response is mapped to one entity.
            val response = eventRemoteDataSource.getEvent(eventId)

            Result.Success(eventResponseToEntityMapper.map(response))
        }

    override suspend fun getEventTransactionList(
        limit: Int,
        offset: Int,
    ): Result<Any?> =
        safeApiCall {
            // Positional (a Java method takes no named arguments): the data source's first
            // parameter is the service's limit, as here, unlike getEventTicketList.
            val response = eventRemoteDataSource.getEventTransactionList(limit, offset)

            Result.Success(eventTransactionResponseToEntityListMapper.map(response))
        }

    override suspend fun postCancelEventTransaction(transactionId: Int): Result<Unit> =
        safeApiCall {
            // The data source's return value is discarded, and Success(Unit) is reached only if
            // the call returns without throwing.
            eventRemoteDataSource.postCancelEventTransaction(transactionId)

            Result.Success(Unit)
        }
}
