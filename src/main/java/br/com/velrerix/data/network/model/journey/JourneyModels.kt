package br.com.velrerix.data.network.model.journey

data class AvailableJourneyTrailResponse(val id: String? = null, val name: String? = null)

class JourneyTrailResponse

/** A trail the user follows (a trail connection): its stages, each with its steps. */
data class JourneyTrailDetailResponse(
    val id: Long? = null,
    val progress: Double? = null,
    val stages: List<JourneyStageResponse> = emptyList(),
)

data class JourneyStageResponse(
    val id: Long = 0,
    val completed: Boolean = false,
    val steps: List<JourneyStepResponse> = emptyList(),
)

data class JourneyStepResponse(val id: Long = 0, val completed: Boolean = false)

/** Starts following the trail of that id. */
data class JourneyTrailRoutRequest(val trail: String)

data class CompletedJourneyTrailRequest(val completed: Boolean)

data class AbandonJourneyTrailRequest(val abandoned: Boolean)
