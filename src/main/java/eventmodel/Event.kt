package eventmodel

import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.presentation.event.model.ChoicesModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldKind

/**
 * An event: when and where, how it takes payment (none without a config), the types of ticket it
 * sells and what each ticket's buyer is asked.
 */
data class Event(
    val id: String,
    val resourceUri: String?,
    val name: String?,
    val start: String?,
    val end: String?,
    val location: String?,
    val paymentConfig: PaymentConfig?,
    val ticketTypes: List<TicketType>?,
    val fields: List<EventTicketInfoFieldType>?,
)

data class PaymentConfig(val methods: List<PaymentMethod>)

/**
 * A type of ticket; its price is in Currency.COUNT where it is not sold.
 */
data class TicketType(val id: Int, val name: String?, val price: Money?) {
    val unitPrice: Money? get() = price
}

/**
 * A question to a ticket's buyer: its code, its label, the kind of answer and whether it must be
 * answered; CHOICES fields offer their choices.
 */
data class EventTicketInfoFieldType(
    val code: String,
    val label: String?,
    val kind: EventTicketInfoFieldKind,
    val required: Boolean,
    val choices: List<ChoicesModel>?,
)

data class EventTicket(val id: Int, val code: String?)

data class EventCategory(val id: Int, val name: String?)
