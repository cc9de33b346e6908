package br.com.velrerix.data.network.model.live

class CheckLiveEventResponse

class LiveHomeResponse

data class LiveReactionPageRequest(val reactions: List<Any>)

class LiveReactionSummaryPageResponse

class LiveTransmissionResponse
