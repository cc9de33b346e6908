package br.com.velrerix.data.network.model.live

import com.google.gson.annotations.SerializedName

/**
 * is_live is null when the server doesn't say.
 */
data class CheckLiveEventResponse(@SerializedName("is_live") val isLive: Boolean? = null)

/**
 * The live channel's home: its transmissions.
 */
data class LiveHomeResponse(val objects: List<LiveTransmissionResponse> = emptyList())

data class LiveReactionPageRequest(val reactions: List<Any>)

data class LiveReactionRequest(val reaction: String, val count: Long)

/**
 * The totals of each reaction to a transmission.
 */
data class LiveReactionSummaryPageResponse(val objects: List<LiveReactionSummaryResponse> = emptyList())

data class LiveReactionSummaryResponse(val reaction: String? = null, val count: Long = 0)

data class LiveTransmissionResponse(
    val id: Long = 0,
    val title: String? = null,
    @SerializedName("start_date") val startDate: String? = null,
)
