package validation

import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel

class EventTicketsValidator {
    /**
     * Whether every ticket's required info fields are answered.
     */
    fun validate(tickets: List<EventTicketPurchaseModel>) =
        tickets.all { ticket -> ticket.fields.orEmpty().all { !it.type.required || !it.value?.toString().isNullOrBlank() } }
}
