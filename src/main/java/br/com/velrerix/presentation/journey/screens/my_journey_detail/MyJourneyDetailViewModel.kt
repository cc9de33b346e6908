/*
 * Drives a journey trail detail screen: it loads the trail once on creation, then handles
 * abandoning the trail and toggling a step's completion. Each use case returns a flow whose start,
 * failure and result are mirrored into its own state flow as Loading, Error or Success. The loaded
 * detail is also unpacked into per-stage maps inside the Compose state, and step toggles edit
 * those maps before recomputing progress. So a toggle only changes stages the load has already
 * filled in.
 */
package br.com.velrerix.presentation.journey.screens.my_journey_detail

import app.journey.MyJourneyDetailEvent
import app.journey.MyJourneyDetailUiState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import uistate.CellIndicationUiState
import da.GetJourneyTrailDetailUseCase
import da.CompleteStepJourneyTrailUseCase
import da.AbandonJourneyTrailUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import z8.JourneyTrailDetail

class MyJourneyDetailViewModel(
    private val trailId: Long,
    private val getJourneyTrailDetailUseCase: GetJourneyTrailDetailUseCase,
    private val abandonJourneyTrailUseCase: AbandonJourneyTrailUseCase,
    private val completeStepJourneyTrailUseCase: CompleteStepJourneyTrailUseCase,
) : ViewModel() {
    /**
     * Its stepsByStage, completedByStage and stepIndexByStage maps are written in place by
     * updateDetail and updateStep, without replacing state.value.
     */
    val state = mutableStateOf(MyJourneyDetailUiState())
    /**
     * Each of these three flows starts Idle and moves to Loading, then to Error with the
     * throwable's message or to Success with the emitted value.
     */
    val detailState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val abandonState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val toggleState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())

    init {
        loadMyJourneyDetail(trailId = trailId)
    }

    fun onEvent(event: MyJourneyDetailEvent) {
        when (event) {
            MyJourneyDetailEvent.Abandon -> abandonJourney()
            is MyJourneyDetailEvent.ToggleJourneyStep ->
                toggleStepCompletion(
                    stepId = event.stepId,
                    stageId = event.stageId,
                    completed = event.isCompleted,
                )
        }
    }

    private fun abandonJourney() {
        viewModelScope.launch {
            // Before any detail has loaded, the abandon request is sent with the id this screen opened.
            val trailId = state.value.detail?.id ?: this@MyJourneyDetailViewModel.trailId
            abandonJourneyTrailUseCase
                .abandon(
                    id = trailId,
                    true,
                )
                .onStart { abandonState.emit(CellIndicationUiState.Loading()) }
                .catch { abandonState.emit(CellIndicationUiState.Error(it.message ?: "")) }
                .collect { abandonState.emit(CellIndicationUiState.Success(it)) }
        }
    }

    private fun loadMyJourneyDetail(trailId: Long) {
        viewModelScope.launch {
            getJourneyTrailDetailUseCase
                .getDetail(
                    trailId = trailId,
                )
                .onStart { detailState.emit(CellIndicationUiState.Loading()) }
                .catch { detailState.emit(CellIndicationUiState.Error(it.message ?: "")) }
                .collect { result ->
                    updateDetail(result)
                    // updateDetail runs before Success is emitted, so anyone reacting to Success
                    // already finds the detail and maps in state.
                    detailState.emit(CellIndicationUiState.Success(result))
                }
        }
    }

    /**
     * A null progress becomes 0.0. For a stage whose steps are [done, done, open], the step index
     * is 1 + 1 = 2; with no step done it is -1 + 1 = 0.
     */
    private fun updateDetail(detail: JourneyTrailDetail) {
        state.value = state.value.copy(
            detail = detail,
            progress = detail.progress?.toDouble() ?: 0.0,
        )

        state.value.run {
            detail.stages.forEach { stage ->
                stepsByStage[stage.id] = stage.steps
                completedByStage[stage.id] = stage.completed
                stepIndexByStage[stage.id] =
                    stage.steps.indexOfLast { it.completed }.inc()
            }
        }
    }

    private fun toggleStepCompletion(
        stageId: Long,
        stepId: Long,
        completed: Boolean,
    ) {
        viewModelScope.launch {
            completeStepJourneyTrailUseCase
                .completeStep(
                    stepId = stepId,
                    completed = completed,
                )
                .onStart { toggleState.emit(CellIndicationUiState.Loading()) }
                .catch { toggleState.emit(CellIndicationUiState.Error(it.message.toString())) }
                .collect {
                    // The local maps and progress change only after the use case emits, so a
                    // failed request leaves them untouched.
                    updateStep(
                        stageId = stageId,
                        stepId = stepId,
                        completed = completed,
                    )
                    updateProgress()
                    toggleState.emit(CellIndicationUiState.Success(it))
                }
        }
    }

    /**
     * Progress is the percentage of stages marked completed, not of steps: 1 of 3 stages gives
     * 33.33. With no stages it returns early and keeps the previous value.
     */
    private fun updateProgress() {
        val total = state.value.completedByStage.size
        val completed = state.value.completedByStage.values.count { it }
        if (total == 0) return

        state.value = state.value.copy(
            progress = (completed.toDouble() / total) * 100,
        )
    }

    private fun updateStep(
        stageId: Long,
        stepId: Long,
        completed: Boolean,
    ) {
        // An unknown stage or step changes nothing, which also keeps the index found below from
        // being -1.
        if (state.value.stepsByStage[stageId].orEmpty().none { it.id == stepId }) return
        state.value.stepsByStage[stageId] =
            state.value.stepsByStage[stageId]
                .orEmpty()
                .toMutableList()
                .apply {
                    indexOfFirst { it.id == stepId }
                        .let { set(it, get(it).copy(completed = completed)) }
                }

        // A stage with no steps counts as completed, because all on an empty list is true.
        state.value.completedByStage[stageId] =
            state.value.stepsByStage[stageId].orEmpty().all { it.completed }

        // The index follows the last completed step, not the count of completed ones: [done, open,
        // done] gives 3.
        state.value.stepIndexByStage[stageId] =
            state.value.stepsByStage[stageId].orEmpty().indexOfLast { it.completed }.inc()
    }
}
