/*
 * Checks the donation and payment repositories end to end through the stub API. Each test seeds or
 * puts replies on the stub, resolves the repository from Koin, and compares its mapped result or
 * its error. Donation types come back as a Result, while debt and 3-D Secure status come from
 * flows that are read with single().
 */
package br.com.velrerix.data.repository

import app.payment.model.PaymentUiModel
import app.service.DonationRepository
import app.service.PaymentRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import br.com.velrerix.presentation.donation.DonationTypeUI
import br.com.velrerix.testing.StubApiRule
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DonationRepositoriesTest {
    @get:Rule
    val stub = StubApiRule()

    @Test
    fun donationTypesComeWithTheirPaymentOptions() = runBlocking {
        // The second type carries no payment options and no recurrence flag, and the expectations
        // show those absent fields mapping to false. The first type maps billet and credit card to
        // true and installments to 3 in PaymentUiModel.
        stub.api.seed("v1/donation_type", """{"name": "Dízimo", "accept_recurrence": true,
            "payment_options": {"billet": true, "credit_card": true, "installments": 3}}""", """{"name": "Oferta"}""")
        val types = (GlobalContext.get().get<DonationRepository>().retrieveDonationTypes() as Result.Success<List<DonationTypeUI>>).data
        assertEquals(listOf("Dízimo", "Oferta"), types.map { it.name })
        assertEquals(PaymentUiModel(true, true, false, 3, false), types[0].paymentOptions)
        assertEquals(listOf(true, false), types.map { it.acceptRecurrence })

        // Once fail() is set, the same path answers 503, and the repository reports that status
        // code in a Result.Error instead of throwing.
        stub.api.fail("v1/donation_type", 503, "{}")
        assertEquals(503, (GlobalContext.get().get<DonationRepository>().retrieveDonationTypes() as Result.Error).code)
    }

    @Test
    fun debtAndThreeDSecureStatusAreUnpaidUntilTheBackendSaysOtherwise() = runBlocking {
        val payments = GlobalContext.get().get<PaymentRepository>()
        // Before any reply is put on the stub, debt reads as true and 3-D Secure status reads as
        // PENDING; the put calls below set the exact replies that switch them to no debt and
        // PAYED.
        assertTrue(payments.pendingPaymentStatus.single().hasDebt)
        assertEquals(PaymentStatus.PENDING, payments.getThreeDSecurePaymentStatus(4).single())

        stub.api.put("v1/client_debt/status/", """{"has_debt": false}""")
        stub.api.put("v1/transaction/4/check_3d_secure_status/", """{"success": true}""")
        assertTrue(!payments.pendingPaymentStatus.single().hasDebt)
        assertEquals(PaymentStatus.PAYED, payments.getThreeDSecurePaymentStatus(4).single())

        // A 404 on the status path surfaces as an exception from the flow, carrying the server's
        // error message, so runCatching is needed to read it.
        stub.api.fail("v1/transaction/5/check_3d_secure_status/", 404, """{"error": {"message": "Transação não encontrada."}}""")
        assertEquals("Transação não encontrada.", runCatching { payments.getThreeDSecurePaymentStatus(5).single() }.exceptionOrNull()!!.message)
    }
}
