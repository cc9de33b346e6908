/*
 * Defines the two event kinds: toggling a step's completion within a stage, or abandoning.
 */
package app.journey

sealed class MyJourneyDetailEvent {
    data class ToggleJourneyStep(
        val stepId: Long,
        val isCompleted: Boolean,
        val stageId: Long,
    ) : MyJourneyDetailEvent()

    data object Abandon : MyJourneyDetailEvent()
}
