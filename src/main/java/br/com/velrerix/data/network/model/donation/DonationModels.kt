/*
 * Gson models for donations. The request sends the donation string with optional payment data. The
 * response returns the new id, a billet or PIX code, and the payment data. DonationTypeResponse
 * describes each type that can be chosen.
 */
package br.com.velrerix.data.network.model.donation

import br.com.velrerix.domain.model.payment.PaymentOptions
import com.google.gson.annotations.SerializedName
import paymentdata.PaymentData

/**
 * donation defaults to an empty string and payment_data to null.
 */
data class DonationRequest(
    val donation: String = "",
    @SerializedName("payment_data") val paymentData: PaymentData? = null,
)

/**
 * The API keeps the payment data it was sent with the donation, and adds the billet or PIX code.
 */
data class DonationResponse(
    val id: Long = 0,
    val billet: BilletResponse? = null,
    val pix: PixResponse? = null,
    @SerializedName("payment_data") val paymentData: PaymentData? = null,
)

data class BilletResponse(
    val barcode: String? = null,
    @SerializedName("digitable_line") val digitableLine: String? = null,
)

data class PixResponse(@SerializedName("qr_code") val qrCode: String? = null)

/**
 * payment_options and currency are read per type. is_highlighted and accept_recurrence read as
 * false when absent.
 */
data class DonationTypeResponse(
    val id: Int = 0,
    val name: String? = null,
    val image: String? = null,
    @SerializedName("is_highlighted") val isHighlighted: Boolean = false,
    @SerializedName("accept_recurrence") val acceptRecurrence: Boolean = false,
    @SerializedName("payment_options") val paymentOptions: PaymentOptions? = null,
    @SerializedName("resource_uri") val resourceUri: String? = null,
    val currency: String? = null,
)
