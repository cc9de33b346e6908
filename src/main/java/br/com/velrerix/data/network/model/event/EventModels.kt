package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName
import evententity.EventTransactionTicket
import paymentdata.PaymentData

data class EventResponse(
    val id: Int = 0,
    @SerializedName("resource_uri") val resourceUri: String? = null,
    val name: String? = null,
    val start: String? = null,
    val end: String? = null,
    val location: String? = null,
    @SerializedName("payment_config") val paymentConfig: EventPaymentConfigResponse? = null,
    @SerializedName("ticket_types") val ticketTypes: List<EventTicketTypeResponse>? = null,
    val fields: List<EventTicketInfoFieldResponse>? = null,
)

/**
 * How an event takes payment; an event without one takes none.
 */
data class EventPaymentConfigResponse(val methods: List<String> = emptyList())

data class EventTicketTypeResponse(
    val id: Int = 0,
    val name: String? = null,
    val price: Double? = null,
    val currency: String? = null,
)

/**
 * What a ticket's buyer is asked: type is CPF, DATE, EMAIL, NAME, PHONE, OTHER, RG, TEXT,
 * CHOICES, IMAGE or UPLOAD.
 */
data class EventTicketInfoFieldResponse(
    val code: String = "",
    val label: String? = null,
    val type: String? = null,
    val required: Boolean = false,
    val choices: List<EventTicketInfoChoiceResponse>? = null,
)

data class EventTicketInfoChoiceResponse(val id: Int = 0, val value: String? = null)

data class EventCategoryResponse(val id: Int = 0, val name: String? = null)

data class EventTicketBuyerInfoResponse(val label: String? = null, val value: String? = null)

data class EventTicketResponse(
    val id: Int = 0,
    val code: String? = null,
    @SerializedName("short_code") val shortCode: String? = null,
    val price: Double? = null,
    val currency: String? = null,
    val status: String? = null,
    val method: String? = null,
    val event: EventResponse? = null,
    @SerializedName("additional_infos") val additionalInfos: List<EventTicketBuyerInfoResponse>? = null,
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

/**
 * A purchase of tickets of an event (its id): each ticket with its type and its buyer's answers,
 * and the payment where the event takes one.
 */
data class EventTransactionRequest(
    val event: String,
    val tickets: List<EventTransactionTicket>,
    @SerializedName("payment_data") val paymentData: PaymentData?,
)

/**
 * The API's answer to a paid purchase: the transaction and how it is paid.
 */
data class EventTransactionRequestResponse(
    val id: Long = 0,
    val method: String? = null,
    val digits: String? = null,
    @SerializedName("digits_raw") val digitsRaw: String? = null,
    @SerializedName("pix_key") val pixKey: String? = null,
    @SerializedName("pix_qr_code") val pixQrCode: String? = null,
    val status: String? = null,
    val value: Double? = null,
    val currency: String? = null,
)

/**
 * A file for an info field of a ticket of the event, as Base64 text.
 */
data class EventTicketInfoFieldFileRequest(
    val event: String,
    @SerializedName("file_name") val fileName: String,
    @SerializedName("file_data") val fileData: String,
)

data class EventTicketInfoFieldFileResponse(
    val id: Int = 0,
    @SerializedName("resource_uri") val resourceUri: String = "",
)
