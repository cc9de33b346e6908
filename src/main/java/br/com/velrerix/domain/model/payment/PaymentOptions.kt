package br.com.velrerix.domain.model.payment

import com.google.gson.annotations.SerializedName

/**
 * How a donation type may be paid, as the API sends it in payment_options.
 */
data class PaymentOptions(
    val billet: Boolean = false,
    @SerializedName("credit_card") val creditCard: Boolean = false,
    @SerializedName("pix_available") val pixAvailable: Boolean = false,
    val installments: Int = 1,
    @SerializedName("show_pix_warning") val showPixWarning: Boolean = false,
)
