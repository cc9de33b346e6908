package br.com.velrerix.presentation.donation

import app.payment.model.PaymentUiModel

/** The way of paying the user picked on the donation screen. */
enum class PaymentTypeUI { BILLET, CREDIT_CARD, PIX }

/** Which parts the donation success screen shows. */
enum class DonationSuccessUIComponents { BILLET, CREDIT_CARD, PIX }

/**
 * A donation type the user can give to, with the ways it may be paid.
 */
data class DonationTypeUI(
    val id: Int,
    val name: String?,
    val image: String?,
    val isHighlighted: Boolean,
    val acceptRecurrence: Boolean,
    val resourceUri: String?,
    val currency: String?,
    val paymentOptions: PaymentUiModel?,
)
