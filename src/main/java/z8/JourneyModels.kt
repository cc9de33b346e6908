package z8

/** The trail connection made when the user starts a trail: its id opens it in my journey. */
data class JourneyPlan(val id: Long?)

data class JourneyTrailDetail(val id: Long?, val progress: Number?, val stages: List<JourneyTrailStage>)

data class JourneyTrailStage(val id: Long, val completed: Boolean, val steps: List<JourneyTrailStep>)

data class JourneyTrailStep(val id: Long, val completed: Boolean)
