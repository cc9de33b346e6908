package br.com.velrerix.presentation.journey.screens.available_journey_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import uistate.CellIndicationUiState
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import da.StartJourneyTrailPlanUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import z8.JourneyPlan

/**
 * ViewModel to handle the [AvailableJourneyDetailScreen].
 *
 * @property trail Trail to be displayed.
 * @property startJourneyTrailPlanUseCase Use case to start a journey trail plan.
 *
 * @property state Current state of the screen.
 */
class AvailableJourneyDetailViewModel(
    val trail: AvailableJourneyTrail?,
    private val startJourneyTrailPlanUseCase: StartJourneyTrailPlanUseCase
) : ViewModel() {

    /**
     * Stays Idle until startJourneyPlan is called.
     */
    val state = MutableStateFlow<CellIndicationUiState<JourneyPlan>>(CellIndicationUiState.Idle())

    /**
     * Method to start a journey trail plan.
     * Starts a loading state and emits the new state of the screen.
     */
    fun startJourneyPlan() {
        // Collection is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // A null trail still calls the use case, with an empty id. Loading is emitted before
            // the first value. The catch handles only failures from the use case flow or onStart,
            // and falls back to an empty message.
            startJourneyTrailPlanUseCase(trail?.id ?: "")
                .onStart { state.emit(CellIndicationUiState.Loading()) }
                .catch { state.emit(CellIndicationUiState.Error(it.message ?: "")) }
                .collect { state.emit(CellIndicationUiState.Success(it)) }
        }
    }
}
