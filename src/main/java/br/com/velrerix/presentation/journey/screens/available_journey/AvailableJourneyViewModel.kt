/*
 * Exposes the journey trail use case's flow as one UI state, set to Loading before collection,
 * then to Success for each value or to Error if the flow throws.
 */
package br.com.velrerix.presentation.journey.screens.available_journey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import uistate.CellIndicationUiState
import usecase.AvailableJourneyTrailUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class AvailableJourneyViewModel(
    private val availableJourneyTrailUseCase: AvailableJourneyTrailUseCase
) : ViewModel(){

    /**
     * Starts at Idle; the first load starts at construction.
     */
    val state = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    init{
        loadAvailableJourney()
    }

    fun loadAvailableJourney(){
        viewModelScope.launch {
            availableJourneyTrailUseCase.execute()
                .onStart {
                    // Runs before upstream emits, so every load, reloads included, shows Loading
                    // first.
                    state.emit(CellIndicationUiState.Loading())
                }.catch { e->
                    state.emit(CellIndicationUiState.Error(message = e.message.orEmpty()))
                }.collect { cell->
                    state.emit(CellIndicationUiState.Success(data = cell))
                }
        }
    }

    fun onReload(){
        // Launches another collection in viewModelScope without touching one already running.
        loadAvailableJourney()
    }
}
