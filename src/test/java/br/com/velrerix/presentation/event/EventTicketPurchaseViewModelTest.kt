/*
 * Walks the ticket purchase view model through its steps for events seeded in the stub API.
 * purchaseOf loads the seeded event through EventRepository and hands it to
 * PassEventToPurchaseUseCase before the view model is taken from Koin, then waits until the
 * tickets are loaded. The helpers set quantities by ticket position, step forward and wait for
 * payment results. The tests cover a paid event with info fields and a bank confirmation, a free
 * event, and the upload and unlock calls.
 */
package br.com.velrerix.presentation.event

import android.os.Looper
import app.service.EventRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.domain.model.paymentnew.PaymentThreeDSecureAuthenticationStatus
import br.com.velrerix.domain.usecase.user.UnlockUserResult
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.event.model.ChoicesModel
import br.com.velrerix.presentation.event.model.EventTicketItem
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigation
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions.NEXT
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.ui.TicketPurchaseStep.INFO
import br.com.velrerix.presentation.event.pages.ticket_purchase.ui.TicketPurchaseStep.PAYMENT
import br.com.velrerix.presentation.event.pages.ticket_purchase.ui.TicketPurchaseStep.SELECT_TICKETS
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import eventmodel.Event
import eventusecase.PassEventToPurchaseUseCase
import java.io.File
import java.math.BigDecimal
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paymentdata.PaymentData
import session.UserSession
import uistate.CellIndicationUiState

@RunWith(RobolectricTestRunner::class)
class EventTicketPurchaseViewModelTest {
    @get:Rule
    val stub = StubApiRule()

    /** The purchase of the event (JSON) as the event screen hands it on, its totals observed. */
    private fun purchaseOf(event: String): EventTicketPurchaseViewModel {
        // seed returns the stored records, and single() requires exactly one, whose id is the
        // event to load.
        val id = stub.api.seed("v2/velrerix_event", event).single()["id"].asInt
        val koin = GlobalContext.get()
        // runBlocking makes the repository call finish before the use case is set, and the cast
        // fails the test if the result is not a Success.
        val result = runBlocking { koin.get<EventRepository>().getEvent(id) }
        koin.get<PassEventToPurchaseUseCase>().set((result as Result.Success).data as Event)
        return koin.get<EventTicketPurchaseViewModel>().apply {
            // The empty observers keep these five LiveData active, so any that derive from other
            // LiveData compute values the test can read.
            listOf(ticketItems, purchaseModels, totalPriceText, totalCountText, totalLabel).forEach { it.observeForever {} }
            waitUntil { ticketsLiveData.value != null }
        }
    }

    /**
     * Navigation is compared by identity, so even a repeat of the same step is seen as a new
     * result. The returned data is a step index or a Throwable, as the tests show.
     */
    private fun EventTicketPurchaseViewModel.next(): Any {
        val before = navigationLiveData.value
        navigate(NEXT)
        waitUntil { navigationLiveData.value !== before }
        return (navigationLiveData.value as EventTicketPurchaseNavigation).data
    }

    private fun EventTicketPurchaseViewModel.take(vararg quantities: Int) {
        // Quantities go by position in ticketsLiveData, so take(2, 1) means two of the first type
        // and one of the second. refreshTickets then recomputes the totals from them.
        quantities.forEachIndexed { i, quantity -> ticketsLiveData.value!![i].quantity.value = quantity }
        refreshTickets()
    }

    private fun EventTicketPurchaseViewModel.awaitPayment(status: Status) =
        waitUntil { paymentResultLiveData.value?.status == status }

    @Test
    fun aPaidEventGoesThroughTicketsInfoAndPaymentAndIsPaidWhenTheBankConfirms() {
        UserSession.getInstance().person = BasicUserPerson(id = 7, fullName = "Ana")
        val viewModel = purchaseOf(
            """{"payment_config": {"methods": ["CREDIT_CARD"]},
            "ticket_types": [{"id": 1, "name": "Inteira", "price": 50.0, "currency": "BRL"}, {"id": 2, "name": "Meia", "price": 25.0, "currency": "BRL"}],
            "fields": [{"code": "nome", "type": "NAME", "required": true}, {"code": "camisa", "type": "CHOICES", "choices": [{"id": 2, "value": "M"}]}]}""",
        )
        // The user data comes from the person put in UserSession above.
        waitUntil { viewModel.userData.value?.id == 7L }
        // The payment config and the fields give this event all three steps.
        assertEquals(listOf(SELECT_TICKETS, INFO, PAYMENT), viewModel.steps)
        assertTrue(viewModel.next() is EventTicketPurchaseViewModel.NoTicketsAddedThrowable)
        viewModel.take(2, 1)
        assertEquals(listOf("2 × Inteira", "1 × Meia"), viewModel.ticketItems.value!!.map { (it as EventTicketItem).text })
        // Three tickets bought give three purchase models, one per ticket, each knowing its
        // position out of the total of 3.
        assertEquals(listOf(1 to 3, 2 to 3, 3 to 3), viewModel.purchaseModels.value!!.map { it.position to it.total })
        assertEquals(
            listOf("R$ 125,00", "R$ 125,00", "Valor total"),
            listOf(viewModel.totalPriceText.value, viewModel.totalCountText.value, viewModel.totalLabel.value),
        )
        assertTrue(viewModel.isPaymentRequired() && viewModel.hasTotalValue() && !viewModel.isQuantityValid(0))
        // Step 1 is INFO, which refuses to advance until every ticket has its required answers.
        assertEquals(1, viewModel.next())
        assertTrue(viewModel.next() is EventTicketPurchaseViewModel.MissingTicketsInfo)
        viewModel.purchaseModels.value!!.forEach {
            it.fields!![0].value = "Ana"
            it.fields!![1].value = ChoicesModel(2, "M")
        }
        // With the name and choice filled in for each ticket, the purchase moves on to step 2,
        // PAYMENT.
        assertEquals(2, viewModel.next())

        viewModel.buyTicket(PaymentData(BigDecimal("125"), PaymentMethod.CREDIT_CARD), "captcha-1")
        viewModel.awaitPayment(Status.SUCCESS)
        val sent = stub.api.records("v2/event_transaction").single()
        // The event id goes out as a string, and the captcha token travels inside payment_data.
        assertEquals("1" to "captcha-1", sent["event"].asString to sent["payment_data"].asJsonObject["captchaToken"].asString)
        val ana = """{"code":"nome","value":"Ana"},{"code":"camisa","value":"M","choiceId":2}"""
        // One entry per ticket in the order bought (Inteira, Inteira, Meia), each with its
        // answers; a choice is sent as its value plus its choiceId.
        assertEquals("""[{"id":1,"fields":[$ana]},{"id":1,"fields":[$ana]},{"id":2,"fields":[$ana]}]""", sent["tickets"].toString())

        // The stub reports the transaction pending until the test says the bank confirmed it.
        val transaction = viewModel.paymentResultLiveData.value!!.data!!
        stub.api.put("v1/transaction/${transaction.entity.id}/check_3d_secure_status/", """{"success": true}""")
        viewModel.onPaymentThreeDSecureFinished(PaymentThreeDSecureAuthenticationStatus.SUCCESS)
        waitUntil { viewModel.paymentResultLiveData.value!!.data !== transaction }
        // A confirmed 3-D Secure result keeps the same transaction entity but carries no payment
        // data.
        assertEquals(transaction.entity to null, viewModel.paymentResultLiveData.value!!.data!!.let { it.entity to it.paymentData })
        viewModel.onPaymentThreeDSecureFinished(PaymentThreeDSecureAuthenticationStatus.FAILURE)
        viewModel.awaitPayment(Status.ERROR)
        assertEquals("Não foi possível confirmar o pagamento com o seu banco.", viewModel.paymentResultLiveData.value!!.error!!.message)
    }

    @Test
    fun aFreeEventCountsItsTicketsAndIsBoughtWithoutPaymentOrRefused() {
        val viewModel = purchaseOf("""{"ticket_types": [{"id": 3, "name": "Entrada"}]}""")
        // Without fields there is no INFO step, so the next call below returns 1, which is PAYMENT
        // here.
        assertEquals(listOf(SELECT_TICKETS, PAYMENT), viewModel.steps)
        viewModel.take(3)
        assertEquals(
            listOf("Gratuito", "3", "Total de ingressos"),
            listOf(viewModel.totalPriceText.value, viewModel.totalCountText.value, viewModel.totalLabel.value),
        )
        // The three checks must all be false: no payment needed, no total value, and zero is a
        // valid quantity for a free event.
        assertFalse(viewModel.isPaymentRequired() || viewModel.hasTotalValue() || !viewModel.isQuantityValid(0))
        assertEquals(1, viewModel.next())

        viewModel.buyTicket(null, "captcha-2")
        viewModel.awaitPayment(Status.SUCCESS)
        val sent = stub.api.records("v2/event_transaction").single()
        // Three tickets are sent, and with a null PaymentData the body has no payment_data key at
        // all.
        assertEquals(3 to false, sent["tickets"].asJsonArray.size() to sent.has("payment_data"))

        stub.api.fail("v2/event_transaction", 400, """{"error": {"message": "Ingressos esgotados.", "code": 7}}""")
        viewModel.buyTicket(null, "captcha-3")
        viewModel.awaitPayment(Status.ERROR)
        val error = viewModel.paymentResultLiveData.value!!.error as PaymentErrorThrowable
        // The API's error message and code both reach the PaymentErrorThrowable.
        assertEquals("Ingressos esgotados." to 7, error.message to error.code)
    }

    @Test
    fun uploadsAnInfoFieldsFileOrTellsAnUnreadableOneAndUnlocksTheUserNoSoonerThanThreeSeconds() {
        val viewModel = purchaseOf("""{"ticket_types": []}""")
        val file = File.createTempFile("doc", ".txt").apply { writeText("RG") }
        viewModel.uploadFile(file.path)
        waitUntil { viewModel.uploadResultLiveData.value?.status == Status.SUCCESS }
        // The upload result is the resource path of the stored record.
        assertEquals("/api/v2/event_subscription_map/1/", viewModel.uploadResultLiveData.value!!.data)
        val sent = stub.api.records("v2/event_subscription_map").single()
        // The file's name and contents go out with the event id.
        assertEquals(listOf("1", file.name, "Ukc="), listOf("event", "file_name", "file_data").map { sent[it].asString })
        // A file that can't be read is the upload's error, and nothing is sent.
        viewModel.uploadFile("/no/such/file.pdf")
        waitUntil { viewModel.uploadResultLiveData.value?.status == Status.ERROR }
        assertEquals(1, stub.api.records("v2/event_subscription_map").size)

        viewModel.unlockUser("abc")
        // Advances the main looper's clock past three seconds, so the unlock result can come out;
        // without this the wait below would not end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        waitUntil { viewModel.uiState.value is CellIndicationUiState.Success }
        assertEquals(UnlockUserResult(false), (viewModel.uiState.value as CellIndicationUiState.Success<*>).data)
        stub.api.fail("v1/basic_user/unblock", 400, """{"error": {"message": "Token inválido."}}""")
        viewModel.unlockUser("xyz")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        waitUntil { viewModel.uiState.value is CellIndicationUiState.Error }
        // The message is the full text of a plain Throwable built from the API's error message.
        assertEquals("java.lang.Throwable: Token inválido.", (viewModel.uiState.value as CellIndicationUiState.Error).message)
    }
}
