package br.com.velrerix.data.data_sources

import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest
import br.com.velrerix.data.network.model.event.EventTransactionRequest
import br.com.velrerix.data.network.service.EventService
import pagination.CellMaterialPageMeta
import pagination.page
import retrofit2.HttpException
import retrofit2.Response

/**
 * Every call turns a non-2xx response into HttpException, which keeps the response so callers can
 * read its status and error body. A successful response with a null body makes !! throw
 * NullPointerException.
 */
internal class EventRemoteDataSourceImpl(private val service: EventService) : EventDataSource {
    override suspend fun getEventList(
        page: CellMaterialPageMeta?,
        registrationIsOpen: Boolean?,
        registrationIsClosed: Boolean?,
        registrationNotStarted: Boolean?,
        nameLike: String?,
        typeAudienceStr: String?,
        registrationStatusStr: String?,
        categoryId: String?,
        inPerson: Boolean?,
        online: Boolean?,
        stateAcronym: String?,
        free: Boolean?,
        paid: Boolean?,
        userRegistered: Boolean?,
        dateTimeGE: String?,
        dateTimeLE: Boolean?,
        dateTimeGT: Boolean?,
        dateTimeLT: Boolean?,
        sort: String?
    ): PaginationList<Event> {
        // Every filter and sort value is forwarded unchanged.
        val result = service.getEventList(
            page = if (page != null) page(page).toInt() else 0,
            size = page?.limit?.toInt() ?: 15,
            registrationIsOpen = registrationIsOpen,
            registrationIsClosed = registrationIsClosed,
            registrationNotStarted = registrationNotStarted,
            nameLike = nameLike,
            typeAudienceStr = typeAudienceStr,
            registrationStatusStr = registrationStatusStr,
            categoryId = categoryId,
            inPerson = inPerson,
            online = online,
            stateAcronym = stateAcronym,
            free = free,
            paid = paid,
            userRegistered = userRegistered,
            dateTimeGE = dateTimeGE,
            dateTimeLE = dateTimeLE,
            dateTimeGT = dateTimeGT,
            dateTimeLT = dateTimeLT,
            sort = sort
        )
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    override suspend fun getCategoryList(): List<EventCategory> {
        val result = service.getCategoryList()
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    override suspend fun getEvent(eventId: Int): EventDetail {
        val result = service.getEvent(eventId)
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    override suspend fun getEventTicketList(
        page: Int,
        size: Int
    ): PaginationList<EventTicketInfo> {
        // page and size go to the service as given, with no defaults or bounds applied here.
        val result = service.getEventTicketList(
            page = page,
            size = size
        )
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    override suspend fun getEventTicketBuyerInfoList(eventId: Int): Response<EventTicketInfo> {
        val result = service.getEventTicketInfo(eventId)
        // Unlike the other calls this returns the whole Response, so the caller unwraps the body,
        // which may still be null.
        return if (result.isSuccessful) result
        else throw HttpException(result)
    }

    override suspend fun getEventTransactionList(
        page: Int,
        size: Int
    ): PaginationList<PendingEventTransaction> {
        val result = service.getEventTransactionList(
            page = page,
            size = size
        )
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    override suspend fun postEventTransaction(request: EventTransactionRequest): EventTransactionWithNoPayment {
        val result = service.postEventTransaction(request)
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    override suspend fun postEventTicketInfoFieldFile(request: EventTicketInfoFieldFileRequest): EventTicketInfoFieldFile {
        val result = service.postEventTicketInfoFieldFile(request)
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    override suspend fun postCancelEventTransaction(id: Int): Empty {
        val result = service.postCancelEventTransaction(id)
        // Even for Empty a body must be present. A successful reply without one throws at !!.
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }

    override suspend fun postEventTransactionWithNoPayment(request: EventTransactionRequest): EventTransactionWithNoPayment {
        val result = service.postEventTransactionWithNoPayment(request)
        return if (result.isSuccessful) result.body()!!
        else throw HttpException(result)
    }
}
