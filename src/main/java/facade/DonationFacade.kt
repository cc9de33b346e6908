package facade

import app.service.DonationRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.donation.DonationResult
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import donationapi.DonationInput

/**
 * The donation screens' way to donate: each kind of donation is the same request to the donation
 * repository with its payment method set.
 */
class DonationFacade(private val donationRepository: DonationRepository) {
    suspend fun billetDonation(request: DonationInput) = donate(request, PaymentMethod.BILLET)

    suspend fun creditCardDonation(request: DonationInput) = donate(request, PaymentMethod.CREDIT_CARD)

    suspend fun pixDonation(request: DonationInput) = donate(request, PaymentMethod.PIX)

    private suspend fun donate(request: DonationInput, method: PaymentMethod): Result<DonationResult> =
        donationRepository.makeDonation(request.copy(payment_data = request.payment_data.copy(method = method)))
}
