package mapper

import br.com.velrerix.data.network.model.donation.DonationRequest
import br.com.velrerix.data.network.model.donation.DonationResponse
import br.com.velrerix.data.network.model.payment.PendingPaymentResponse
import br.com.velrerix.data.repository.CreditCardTable
import br.com.velrerix.data.repository.CreditCards
import br.com.velrerix.domain.model.donation.DonationResult
import creditcard.CreditCard
import donation.SaveCreditCardRequest
import donationapi.DonationInput
import payment.PendingPaymentEntity
import paymentmethod.PaymentCard

class DonationRequestMapper : EntityMapper<DonationInput, DonationRequest> {
    override fun map(input: DonationInput) = DonationRequest(input.donation, input.payment_data)
}

/**
 * The card number and card come from the payment data that the API keeps with the donation.
 */
class DonationResultMapper : EntityMapper<DonationResponse, DonationResult> {
    override fun map(input: DonationResponse) = DonationResult(
        id = input.id,
        billet = input.billet,
        pix = input.pix,
        cardNumber = input.paymentData?.card?.number,
        creditCard = input.paymentData?.card,
    )
}

/**
 * Only the backend's explicit has_debt false clears the debt.
 */
class PendingPaymentMapper : EntityMapper<PendingPaymentResponse, PendingPaymentEntity> {
    override fun map(input: PendingPaymentResponse) = PendingPaymentEntity(input.hasDebt != false)
}

/** Null when the request holds no card. */
class CreditCardRequestMapper : EntityMapper<SaveCreditCardRequest, CreditCard?> {
    override fun map(input: SaveCreditCardRequest) =
        input.card?.let { CreditCard(holderName = it.holderName, number = it.number, expirationDate = it.expirationDate) }
}

class CreditCardTableMapper : EntityMapper<List<CreditCardTable>, CreditCards> {
    override fun map(input: List<CreditCardTable>) = CreditCards(input.map { it.card })
}

/** A saved card as a payment takes it. */
class PaymentCardMapper : EntityMapper<CreditCard, PaymentCard> {
    override fun map(input: CreditCard) = PaymentCard(input.holderName, input.number, input.expirationDate)
}
