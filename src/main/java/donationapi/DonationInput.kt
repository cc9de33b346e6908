package donationapi

import paymentdata.PaymentData

/**
 * A donation to make: the resource URI of its donation type and how it is paid.
 */
data class DonationInput(
    val donation: String,
    val payment_data: PaymentData,
)
