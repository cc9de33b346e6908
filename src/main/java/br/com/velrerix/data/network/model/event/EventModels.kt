package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

data class EventResponse(
    val id: Int = 0,
    @SerializedName("resource_uri") val resourceUri: String? = null,
    val name: String? = null,
    val start: String? = null,
    val end: String? = null,
    val location: String? = null,
)

class EventCategoryResponse

data class EventTicketResponse(
    val id: Int = 0,
    val code: String? = null,
    @SerializedName("short_code") val shortCode: String? = null,
    val price: Double? = null,
    val currency: String? = null,
    val status: String? = null,
    val method: String? = null,
    val event: EventResponse? = null,
)

data class EventTransactionResponse(
    val id: Int = 0,
    val method: String? = null,
    val digits: String? = null,
    @SerializedName("digits_raw") val digitsRaw: String? = null,
    @SerializedName("pix_key") val pixKey: String? = null,
    @SerializedName("pix_qr_code") val pixQrCode: String? = null,
    val status: String? = null,
    val value: Double? = null,
    val event: EventResponse? = null,
    val tickets: List<EventTicketResponse> = emptyList(),
    val currency: String? = null,
)

class EventTransactionRequest

class EventTransactionRequestResponse

class EventTicketInfoFieldFileRequest

class EventTicketInfoFieldFileResponse
