package br.com.velrerix.domain.model.donation

import br.com.velrerix.data.network.model.donation.BilletResponse
import br.com.velrerix.data.network.model.donation.PixResponse
import paymentmethod.PaymentCard

/**
 * A donation the API accepted: its id, the billet or PIX code to pay it with, or the card it was
 * charged to.
 */
data class DonationResult(
    val id: Long,
    val billet: BilletResponse?,
    val pix: PixResponse?,
    val cardNumber: String?,
    val creditCard: PaymentCard?,
)
