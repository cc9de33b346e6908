package br.com.velrerix.data.network.model.donation

import com.google.gson.annotations.SerializedName

class DonationRequest

class DonationResponse

data class DonationTypeResponse(
    val id: Int = 0,
    val name: String? = null,
    val image: String? = null,
    @SerializedName("is_highlighted") val isHighlighted: Boolean = false,
    @SerializedName("accept_recurrence") val acceptRecurrence: Boolean = false,
    @SerializedName("resource_uri") val resourceUri: String? = null,
    val currency: String? = null,
)
