package donationsuccess

import br.com.velrerix.presentation.donation.DonationSuccessUIComponents

/**
 * What the donation options screen shows once a donation is made: the billet or PIX code, or the
 * card and donation type while its 3-D Secure step is pending.
 */
data class DonationSuccessUI(
    val donationId: Long,
    val isBillet: Boolean,
    val isPix: Boolean,
    val barcode: String? = null,
    val digitableLine: String? = null,
    val cardNumber: String? = null,
    val donationTypeUri: String? = null,
    val components: DonationSuccessUIComponents,
)
