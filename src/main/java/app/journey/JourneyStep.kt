package app.journey

/**
 * Actions on a journey; a toggle names its step and stage.
 */
sealed class JourneyStep {
    data class ToggleJourneyStep(
        val stepId: Long,
        val isCompleted: Boolean,
        val stageId: Long,
    ) : JourneyStep()

    data object Abandon : JourneyStep()
}
