package donation

import paymentmethod.PaymentCard

/**
 * A card to save for later donations; without a card nothing is saved.
 */
data class SaveCreditCardRequest(val card: PaymentCard?)
