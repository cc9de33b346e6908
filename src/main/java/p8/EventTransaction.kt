package p8

import eventmodel.Event
import eventmodel.EventTicket
import evententity.EventTransactionTicket
import g9.PaymentInfo

/**
 * A purchase of tickets: how it is paid (billet digits, PIX key and QR code), its value and, in
 * the user's list, its event and tickets.
 */
data class EventTransaction(
    val id: Long,
    val paymentInfo: PaymentInfo,
    val digits: String?,
    val digitsRaw: String?,
    val pixKey: String?,
    val pixQrCode: String?,
    val value: Double?,
    val currency: String?,
    val event: Event?,
    val tickets: List<EventTicket>?,
)

/**
 * What a purchase sends: the event's id, the tickets and, for a paid one, the payment.
 */
data class EventTransactionInput(
    val eventId: String,
    val tickets: List<EventTransactionTicket>,
    val paymentInfo: PaymentInfo?,
)

/**
 * One answer of a ticket's buyer, e.g. "Nome": "Ana".
 */
data class EventTicketBuyerInfo(val label: String?, val value: String?)

/**
 * A file for a ticket's info field, sent for the event of that id.
 */
data class EventTicketInfoFieldFileSubmit(val eventId: String, val fileName: String, val fileData: String)
