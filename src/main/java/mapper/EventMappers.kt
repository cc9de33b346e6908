/*
 * Converts event, ticket and transaction responses into domain entities, and event inputs into
 * requests. Names from the server for payment method, payment status and field kind go through
 * enumOf, which matches them to enum constants regardless of case. A name that matches nothing, or
 * is null, falls back to UNKNOWN or OTHER, so these lookups never throw. Both transaction mappers
 * build the same EventTransaction, but only the full transaction response fills in the event and
 * tickets.
 */
package mapper

import br.com.velrerix.data.network.model.event.EventCategoryResponse
import br.com.velrerix.data.network.model.event.EventResponse
import br.com.velrerix.data.network.model.event.EventTicketBuyerInfoResponse
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileResponse
import br.com.velrerix.data.network.model.event.EventTicketResponse
import br.com.velrerix.data.network.model.event.EventTransactionRequest
import br.com.velrerix.data.network.model.event.EventTransactionRequestResponse
import br.com.velrerix.data.network.model.event.EventTransactionResponse
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import br.com.velrerix.presentation.event.model.ChoicesModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldKind
import eventmodel.Event
import eventmodel.EventCategory
import eventmodel.EventTicket
import eventmodel.EventTicketInfoFieldType
import eventmodel.PaymentConfig
import eventmodel.TicketType
import g9.PaymentInfo
import p8.EventTicketBuyerInfo
import p8.EventTicketInfoFieldFileSubmit
import p8.EventTransaction
import p8.EventTransactionInput

/** The enum constant of that name, whatever its case; default where there is none. */
private inline fun <reified E : Enum<E>> enumOf(name: String?, default: E): E =
    enumValues<E>().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: default

class EventResponseToEntityMapper : EntityMapper<EventResponse, Event> {
    /**
     * The event id becomes a String. A missing payment config stays null; otherwise each method
     * name becomes a PaymentMethod. A ticket type with no price gets 0.0, with its currency read
     * through Currency.of. Each field's type becomes an EventTicketInfoFieldKind. Null ticket
     * types, fields or choices stay null.
     */
    override fun map(input: EventResponse) = Event(
        input.id.toString(),
        input.resourceUri,
        input.name,
        input.start,
        input.end,
        input.location,
        input.paymentConfig?.let { config -> PaymentConfig(config.methods.map { enumOf(it, PaymentMethod.UNKNOWN) }) },
        input.ticketTypes?.map { TicketType(it.id, it.name, Money(it.price ?: 0.0, Currency.of(it.currency))) },
        input.fields?.map { field ->
            EventTicketInfoFieldType(
                field.code,
                field.label,
                enumOf(field.type, EventTicketInfoFieldKind.OTHER),
                field.required,
                field.choices?.map { ChoicesModel(it.id, it.value) },
            )
        },
    )
}

class EventCategoryResponseToEntityMapper : EntityMapper<EventCategoryResponse, EventCategory> {
    override fun map(input: EventCategoryResponse) = EventCategory(input.id, input.name)
}

class EventTicketResponseToEntityMapper : EntityMapper<EventTicketResponse, EventTicket> {
    override fun map(input: EventTicketResponse) = EventTicket(input.id, input.code)
}

class EventTicketBuyerInfoResponseToEntityMapper : EntityMapper<EventTicketBuyerInfoResponse, EventTicketBuyerInfo> {
    override fun map(input: EventTicketBuyerInfoResponse) = EventTicketBuyerInfo(input.label, input.value)
}

class EventTicketInfoFieldFileSubmitToRequestMapper :
    EntityMapper<EventTicketInfoFieldFileSubmit, EventTicketInfoFieldFileRequest> {
    /**
     * Copies the event id, file name and file data, in that order.
     */
    override fun map(input: EventTicketInfoFieldFileSubmit) =
        EventTicketInfoFieldFileRequest(input.eventId, input.fileName, input.fileData)
}

/**
 * An uploaded file is answered by the key (its resource_uri) that a ticket's UPLOAD field sends.
 */
class EventTicketInfoFieldFileResponseToEntityMapper : EntityMapper<EventTicketInfoFieldFileResponse, String> {
    /**
     * Only the resource URI is kept; the rest of the response is dropped.
     */
    override fun map(input: EventTicketInfoFieldFileResponse) = input.resourceUri
}

class EventTransactionInputToRequestMapper : EntityMapper<EventTransactionInput, EventTransactionRequest> {
    /**
     * Only the payment data inside the payment info is sent. A null payment info, or null payment
     * data, sends null.
     */
    override fun map(input: EventTransactionInput) =
        EventTransactionRequest(input.eventId, input.tickets, input.paymentInfo?.paymentData)
}

class EventTransactionRequestResponseToEntityMapper : EntityMapper<EventTransactionRequestResponse, EventTransaction> {
    /**
     * Method and status arrive as names and become enums, with UNKNOWN as the fallback. The last
     * two arguments, which the full transaction mapper fills with the event and tickets, are null
     * here.
     */
    override fun map(input: EventTransactionRequestResponse) = EventTransaction(
        input.id,
        PaymentInfo(enumOf(input.method, PaymentMethod.UNKNOWN), enumOf(input.status, PaymentStatus.UNKNOWN)),
        input.digits,
        input.digitsRaw,
        input.pixKey,
        input.pixQrCode,
        input.value,
        input.currency,
        null,
        null,
    )
}

/**
 * Takes the concrete event and ticket mapper classes rather than EntityMapper, so no other mapper
 * can be passed in.
 */
class EventTransactionResponseToEntityMapper(
    private val eventMapper: EventResponseToEntityMapper,
    private val ticketMapper: EventTicketResponseToEntityMapper,
) : EntityMapper<EventTransactionResponse, EventTransaction> {
    /**
     * The id is converted with toLong(). A null event stays null, and each ticket is mapped in
     * order by ticketMapper.
     */
    override fun map(input: EventTransactionResponse) = EventTransaction(
        input.id.toLong(),
        PaymentInfo(enumOf(input.method, PaymentMethod.UNKNOWN), enumOf(input.status, PaymentStatus.UNKNOWN)),
        input.digits,
        input.digitsRaw,
        input.pixKey,
        input.pixQrCode,
        input.value,
        input.currency,
        input.event?.let(eventMapper::map),
        input.tickets.map(ticketMapper::map),
    )
}
