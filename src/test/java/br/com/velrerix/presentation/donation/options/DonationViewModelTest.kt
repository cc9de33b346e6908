/*
 * Tests the donation view model against the stubbed API: billet, PIX and card donations, the 3-D
 * Secure check that decides whether a card payment counts as paid, failure messages, and unlocking
 * a user. viewModel logs in member 7 and waits until the current user has loaded. success and
 * errorMessage both wait on donationState, so each is called after an action that changes it.
 */
package br.com.velrerix.presentation.donation.options

import android.os.Looper
import br.com.velrerix.domain.model.paymentnew.PaymentThreeDSecureAuthenticationStatus
import br.com.velrerix.domain.usecase.user.UnlockUserResult
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import creditcard.CreditCard
import donationsuccess.DonationSuccessUI
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class DonationViewModelTest {
    @get:Rule
    val stub = StubApiRule()

    private val card = CreditCard(holderName = "ANA", number = "4111111111111111", expirationDate = "12/30")

    private fun viewModel(): DonationViewModel {
        UserSession.getInstance().person = BasicUserPerson(id = 7, fullName = "Ana")
        return GlobalContext.get().get<DonationViewModel>().also { waitUntil { it.currentUser.value != null } }
    }

    private fun DonationViewModel.success(): DonationSuccessUI {
        // Waits for either outcome, so an Error fails the cast at once rather than timing out.
        waitUntil { donationState.value.let { it is CellIndicationUiState.Success || it is CellIndicationUiState.Error } }
        return (donationState.value as CellIndicationUiState.Success<*>).data as DonationSuccessUI
    }

    private fun DonationViewModel.errorMessage(): String {
        waitUntil { donationState.value is CellIndicationUiState.Error }
        return (donationState.value as CellIndicationUiState.Error).message
    }

    @Test
    fun donatesByBilletPixAndCardAndTheCardIsPaidOnlyWhenTheBackendSaysSo() {
        val viewModel = viewModel()
        assertEquals(7L, viewModel.currentUser.value!!.id)
        // A single donation is the default recurrence.
        assertEquals(RecurrencePeriod.UNIQUE, viewModel.recurrencePeriod.value)

        viewModel.makeBilletDonation(PaymentData(BigDecimal("50")), "/api/v1/donation_type/1/", "t1")
        assertTrue(viewModel.success().isBillet)
        viewModel.makePixDonation(PaymentData(BigDecimal("20")), "/api/v1/donation_type/2/", "t2")
        assertTrue(viewModel.success().isPix)
        // Turns each stored donation into its type URI and a line of value, method and token.
        val sent = stub.api.records("v1/donation").map {
            listOf(it["donation"].asString, it["payment_data"].asJsonObject.let { p -> "${p["value"]} ${p["method"].asString} ${p["token"].asString}" })
        }
        assertEquals(listOf(listOf("/api/v1/donation_type/1/", "50 BILLET t1"), listOf("/api/v1/donation_type/2/", "20 PIX t2")), sent)

        viewModel.makeCreditCardDonation(card, PaymentData(BigDecimal("30")), "/api/v1/donation_type/1/", "t3")
        val charged = viewModel.success()
        // The third stored donation, after the billet and the PIX.
        assertEquals(3L, charged.donationId)
        assertEquals("4111111111111111", charged.cardNumber)
        // The stub reports the transaction pending until a test says otherwise.
        viewModel.onPaymentThreeDSecureStatus(PaymentThreeDSecureAuthenticationStatus.SUCCESS)
        assertEquals("Não foi possível confirmar o pagamento com o seu banco.", viewModel.errorMessage())

        viewModel.makeCreditCardDonation(card, PaymentData(BigDecimal("30")), "/api/v1/donation_type/1/", "t4")
        val second = viewModel.success()
        // Makes the backend report this transaction as confirmed.
        stub.api.put("v1/transaction/${second.donationId}/check_3d_secure_status/", """{"success": true}""")
        viewModel.onPaymentThreeDSecureStatus(PaymentThreeDSecureAuthenticationStatus.SUCCESS)
        // success() would return the old value at once, so this first waits for a new one.
        waitUntil { (viewModel.donationState.value as? CellIndicationUiState.Success<*>)?.data != second }
        // The confirmed result no longer carries the card number.
        assertNull(viewModel.success().cardNumber)
        // A failed authentication gives the same error text.
        viewModel.onPaymentThreeDSecureStatus(PaymentThreeDSecureAuthenticationStatus.FAILURE)
        assertEquals("Não foi possível confirmar o pagamento com o seu banco.", viewModel.errorMessage())
    }

    @Test
    fun aRefusedDonationShowsTheServersMessageOrTheScreensOwn() {
        val viewModel = viewModel()
        stub.api.fail("v1/donation", 400, """{"error": {"message": "Informe o valor da doação.", "code": 12}}""")
        viewModel.makeBilletDonation(PaymentData(), "/api/v1/donation_type/1/", "t")
        assertEquals("Informe o valor da doação.", viewModel.errorMessage())
        // The server's error code travels with its message.
        assertEquals(12, (viewModel.donationState.value as CellIndicationUiState.Error).code)
        // With no message in the body, the PIX screen's own text is shown.
        stub.api.fail("v1/donation", 500, "{}")
        viewModel.makePixDonation(PaymentData(), "/api/v1/donation_type/1/", "t")
        assertEquals("Não foi possível gerar o PIX. Tente novamente.", viewModel.errorMessage())
    }

    @Test
    fun unlockAnswersNoSoonerThanThreeSecondsWithTheFailureItself() {
        val viewModel = viewModel()
        viewModel.unlockUser("abc")
        // The request has reached the stub, yet the state stays Loading until the main-looper
        // clock moves.
        waitUntil { stub.api.records("v1/basic_user/unblock").isNotEmpty() }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.unlockState.value is CellIndicationUiState.Loading)
        // Moving the clock past three seconds releases the answer: the stub's result, which is not
        // unlocked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        waitUntil { viewModel.unlockState.value is CellIndicationUiState.Success }
        assertEquals(UnlockUserResult(false), (viewModel.unlockState.value as CellIndicationUiState.Success<*>).data)

        stub.api.fail("v1/basic_user/unblock", 400, """{"error": {"message": "Token inválido."}}""")
        viewModel.unlockUser("xyz")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        waitUntil { viewModel.unlockState.value is CellIndicationUiState.Error }
        // The message is the throwable's toString, so the class name comes first.
        assertEquals("java.lang.Throwable: Token inválido.", (viewModel.unlockState.value as CellIndicationUiState.Error).message)
    }
}
