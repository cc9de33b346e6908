package paymentmethod

import com.google.gson.annotations.SerializedName

/**
 * The card a payment is made with, as the API takes it.
 */
data class PaymentCard(
    @SerializedName("holder_name") val holderName: String?,
    val number: String,
    @SerializedName("expiration_date") val expirationDate: String?,
)
