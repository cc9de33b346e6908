package donation

import br.com.velrerix.presentation.donation.DonationSuccessUIComponents
import paymentdata.PaymentData
import paymentmethod.PaymentCard

/**
 * What a live broadcast's donation shows once made: the billet or PIX code, or the card and
 * payment data that its 3-D Secure step needs.
 */
data class DonationSuccessUI(
    val id: Long,
    val isBillet: Boolean,
    val isPix: Boolean,
    val barcode: String? = null,
    val digitableLine: String? = null,
    val creditCard: PaymentCard? = null,
    val paymentData: PaymentData? = null,
    val component: DonationSuccessUIComponents,
)
