package app.journey

import z8.JourneyTrailDetail
import z8.JourneyTrailStep

/** The loaded trail, its progress in percent and, per stage id, its steps as toggled locally. */
data class MyJourneyDetailUiState(
    val detail: JourneyTrailDetail? = null,
    val progress: Double = 0.0,
    val stepsByStage: MutableMap<Long, List<JourneyTrailStep>> = mutableMapOf(),
    val completedByStage: MutableMap<Long, Boolean> = mutableMapOf(),
    val stepIndexByStage: MutableMap<Long, Int> = mutableMapOf(),
)
