package eventusecase

import app.service.EventRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import eventmodel.Event
import evententity.EventTransactionTicket
import g9.PaymentInfo
import p8.EventTicketInfoFieldFileSubmit
import p8.EventTransactionInput
import paymentdata.PaymentData
import util.Base64Encoder
import java.io.File

/**
 * Buys the tickets of the event of that id, paid with paymentData, or free where it is null.
 */
class BuyTicketUseCase(private val repository: EventRepository) {
    suspend operator fun invoke(eventId: String, tickets: List<EventTransactionTicket>, paymentData: PaymentData?) =
        repository.postEventTransaction(
            EventTransactionInput(eventId, tickets, paymentData?.let { PaymentInfo(it.method, PaymentStatus.UNKNOWN, it) }),
        )
}

/**
 * Hands the event whose tickets are to be bought to the purchase screen.
 */
class PassEventToPurchaseUseCase {
    private var event: Event? = null

    fun set(event: Event) {
        this.event = event
    }

    fun get(): Event? = event
}

/**
 * Sends the file at path for a ticket's info field of the event of that id; the result is the
 * file's key, or an error where the file can't be read.
 */
class UploadEventTicketInfoFieldFileUseCase(private val repository: EventRepository) {
    suspend operator fun invoke(path: String, eventId: String): Result<Any> = safeApiCall {
        val file = File(path)
        repository.postEventTicketInfoFieldFile(EventTicketInfoFieldFileSubmit(eventId, file.name, Base64Encoder.encode(file)))
    }
}
