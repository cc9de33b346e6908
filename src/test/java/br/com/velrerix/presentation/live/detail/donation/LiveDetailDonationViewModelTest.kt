/*
 * Tests the live donation view model's payment paths (billet, credit card and pix), its 3-D Secure
 * confirmation and user unlocking, all against the stubbed API. Each payment call is asynchronous,
 * so settled waits until paymentState reaches Success or Error. The assertions check both that
 * state and the donation bodies the stub recorded.
 */
package br.com.velrerix.presentation.live.detail.donation

import android.os.Looper
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.domain.model.paymentnew.PaymentThreeDSecureAuthenticationStatus
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import creditcard.CreditCard
import donation.DonationSuccessUI
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class LiveDetailDonationViewModelTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * This helper returns whichever final state paymentState holds, so the caller casts it to
     * Success or Error.
     */
    private fun LiveDetailDonationViewModel.settled(): CellIndicationUiState<DonationSuccessUI> {
        waitUntil { paymentState.value is CellIndicationUiState.Success || paymentState.value is CellIndicationUiState.Error }
        return paymentState.value!!
    }

    @Test
    fun donatesFromALiveWithTheCurrentUserAndConfirmsTheCardWhenTheBackendSaysPaid() {
        // The person is set before the view model is resolved, so currentUser can be filled from
        // the session.
        UserSession.getInstance().person = BasicUserPerson(id = 7, fullName = "Ana")
        val viewModel = GlobalContext.get().get<LiveDetailDonationViewModel>()
        waitUntil { viewModel.currentUser.value != null }
        assertEquals("Ana", viewModel.currentUser.value!!.fullName)

        // The first donation the stub creates is expected to get id 1.
        viewModel.makeBilletDonation(PaymentData(BigDecimal("10")), "/api/v1/donation_type/1/", "t1")
        assertEquals(1L, (viewModel.settled() as CellIndicationUiState.Success).data.id)
        val card = CreditCard(holderName = "ANA", number = "5500000000000004", expirationDate = "01/31")
        viewModel.makeCreditCardDonation(card, PaymentData(BigDecimal("15")), "/api/v1/donation_type/1/", "t2")
        val charged = (viewModel.settled() as CellIndicationUiState.Success).data
        assertEquals("5500000000000004", charged.creditCard!!.number)
        // The recorded payment methods follow the call order, billet first and then credit card.
        assertEquals(listOf("BILLET", "CREDIT_CARD"), stub.api.records("v1/donation").map { it["payment_data"].asJsonObject["method"].asString })

        // The 3-D Secure check is served under the id of the transaction just charged.
        stub.api.put("v1/transaction/${charged.id}/check_3d_secure_status/", """{"success": true}""")
        viewModel.onPaymentThreeDSecureFinished(PaymentThreeDSecureAuthenticationStatus.SUCCESS)
        // The test waits for a Success whose data differs from the charge, because the earlier
        // Success is still held. The confirmed result no longer carries the card.
        waitUntil { (viewModel.paymentState.value as? CellIndicationUiState.Success)?.data != charged }
        assertNull((viewModel.paymentState.value as CellIndicationUiState.Success).data.creditCard)
    }

    @Test
    fun aFailedPixShowsThePixMessageAndAFailedUnlockItsOwnError() {
        val viewModel = GlobalContext.get().get<LiveDetailDonationViewModel>()
        stub.api.fail("v1/donation", 500, "{}")
        viewModel.makePixDonation(PaymentData(BigDecimal("5")), "/api/v1/donation_type/1/", "t")
        val error = viewModel.settled() as CellIndicationUiState.Error
        // A failed pix uses a fixed message, and the throwable is a PaymentErrorThrowable that
        // carries the same text.
        assertEquals("Não foi possível gerar o PIX. Tente novamente.", error.message)
        assertEquals(error.message, (error.throwable as PaymentErrorThrowable).message)

        stub.api.fail("v1/basic_user/unblock", 400, """{"error": {"message": "Token vencido."}}""")
        viewModel.unlockUser("abc")
        // This moves the main looper's fake clock forward 3.1 s, so that work posted with a delay
        // up to that time runs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        waitUntil { viewModel.unlockState.value is CellIndicationUiState.Error }
        // The message starts with java.lang.Throwable:, so it is built from the throwable's
        // toString and not only from its message.
        assertEquals("java.lang.Throwable: Token vencido.", (viewModel.unlockState.value as CellIndicationUiState.Error).message)
    }
}
