package br.com.velrerix.presentation.event.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.velrerix.R
import eventmodel.Event
import eventmodel.EventTicket
import eventmodel.EventTicketInfoFieldType
import eventmodel.PaymentConfig
import eventmodel.TicketType
import p8.EventTransaction
import paymentdata.PaymentData
import resource.Resource
import ticketsource.TicketSource

/**
 * The kind of answer an info field takes.
 */
enum class EventTicketInfoFieldKind { CPF, DATE, EMAIL, NAME, PHONE, OTHER, RG, TEXT, CHOICES, IMAGE, UPLOAD }

/**
 * One of the choices of a CHOICES field.
 */
data class ChoicesModel(val id: Int, val value: String?)

/**
 * An info field by the input that takes its answer; field is its definition.
 */
sealed class EventTicketInfoField

class EventTicketInfoTextField(val field: EventTicketInfoFieldType) : EventTicketInfoField()

class EventTicketInfoChoicesField(val field: EventTicketInfoFieldType) : EventTicketInfoField()

class EventTicketInfoDateField(val field: EventTicketInfoFieldType) : EventTicketInfoField()

class EventTicketInfoUploadField(val field: EventTicketInfoFieldType) : EventTicketInfoField()

class EventTicketInfoImageField(val field: EventTicketInfoFieldType) : EventTicketInfoField()

/**
 * An event on its screens; paymentConfig, where given, replaces the event's own.
 */
class EventModel(val eventEntity: Event, paymentConfig: PaymentConfig?) {
    val paymentConfig: PaymentConfig? = paymentConfig ?: eventEntity.paymentConfig
    val ticketTypes: List<TicketType>? get() = eventEntity.ticketTypes
    val fields: List<EventTicketInfoField>? = eventEntity.fields?.map {
        when (it.kind) {
            EventTicketInfoFieldKind.CHOICES -> EventTicketInfoChoicesField(it)
            EventTicketInfoFieldKind.DATE -> EventTicketInfoDateField(it)
            EventTicketInfoFieldKind.UPLOAD -> EventTicketInfoUploadField(it)
            EventTicketInfoFieldKind.IMAGE -> EventTicketInfoImageField(it)
            else -> EventTicketInfoTextField(it)
        }
    }
}

/**
 * How many tickets of a type the user takes; paymentEnabled tells whether the event takes payment.
 */
class EventTicketSelectionModel(val ticketType: TicketType, val paymentEnabled: Boolean) {
    val quantity = MutableLiveData(0)

    /** The price of the quantity taken, 0 where the event takes no payment. */
    val total: Double
        get() = if (paymentEnabled) (quantity.value ?: 0) * (ticketType.price?.amount?.toDouble() ?: 0.0) else 0.0

    val unitTotal: Double get() = total
}

/**
 * A line of the cart: the quantity of a ticket type.
 */
class EventTicketItem(val ticketType: TicketType, val quantity: Int, context: Context) {
    val text: String = context.getString(R.string.event_ticket_item, quantity, ticketType.name)
}

/**
 * The answer to an info field for one ticket; key is the field's kind.
 */
class EventTicketInfoFieldValue(val type: EventTicketInfoFieldType) {
    val key: EventTicketInfoFieldKind get() = type.kind
    var value: Any? = null
}

/**
 * The form of one ticket (the index-th of its type; position of total among all): one answer per
 * info field definition given.
 */
class EventTicketPurchaseModel(
    val ticketType: TicketType,
    val paymentEnabled: Boolean,
    val index: Int,
    val ticketSource: TicketSource,
    fields: List<Any>?,
    val loading: MutableLiveData<Boolean>,
) {
    var total = 0
    var position = 0
    val fields: List<EventTicketInfoFieldValue>? = fields?.map { EventTicketInfoFieldValue(it as EventTicketInfoFieldType) }
}

/**
 * A purchase made, with the payment data it was paid with.
 */
class EventTransactionModel(val entity: EventTransaction, val paymentData: PaymentData?)

/**
 * A ticket of a transaction and its buyer's answers, once loaded.
 */
class EventTicketModel(val entity: EventTicket?) {
    val buyerInfoListResponse = MutableLiveData<Resource<List<Any>>>()
}

/**
 * A transaction's tickets, kept in the view model store of the dialog that shows them.
 */
class EventTransactionListModel(val transaction: EventTransaction) : ViewModel() {
    val ticketList = MutableLiveData(transaction.tickets.orEmpty().map { EventTicketModel(it) })
}
