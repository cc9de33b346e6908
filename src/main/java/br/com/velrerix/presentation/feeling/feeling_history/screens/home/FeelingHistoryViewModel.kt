/*
 * Holds the feeling settings load as a state flow and reads the next scheduled feeling date from
 * the history repository. The state starts as Idle, but init calls retry at once, so loading
 * begins when the view model is created. Each later retry starts a new collection of the settings
 * flow.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import br.com.velrerix.domain.model.feeling.FeelingHistoryStatus
import domain.FeelingHistoryRepository
import domain.FeelingSettingsRepository
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import model.FeelingSettings
import uistate.CellIndicationUiState

/**
 * The feeling history's home: the feeling configuration read from the server, and the next
 * sending that the schedulers recorded.
 */
class FeelingHistoryViewModel(
    private val feelingSettingsRepository: FeelingSettingsRepository,
    private val feelingHistoryRepository: FeelingHistoryRepository,
) : ViewModel() {
    /**
     * The private mutable flow behind the read-only feelingConfiguration; only retry writes to it.
     */
    private val feelingConfigurationState =
        MutableStateFlow<CellIndicationUiState<FeelingSettings>>(CellIndicationUiState.Idle())
    val feelingConfiguration: StateFlow<CellIndicationUiState<FeelingSettings>> get() = feelingConfigurationState

    init {
        retry()
    }

    /** The earliest next execution among the notification works still scheduled, null when there is none. */
    fun getNextFeelingDate(): Date? = feelingHistoryRepository.getAll()
        .filter { it.filterType == FeelingHistoryFilterType.SCHEDULER && it.status == FeelingHistoryStatus.LOADING }
        .mapNotNull { it.nextExecution }
        .minOrNull()

    fun retry() {
        viewModelScope.launch {
            // Loading is emitted when collection starts, and each settings value becomes Success.
            // An exception from the flow becomes Error with its message, or "" when it has none.
            // catch ends the collection, so another retry is needed after an error.
            feelingSettingsRepository.getSettings()
                .onStart { feelingConfigurationState.emit(CellIndicationUiState.Loading()) }
                .catch { feelingConfigurationState.emit(CellIndicationUiState.Error(it.message.orEmpty())) }
                .collect { feelingConfigurationState.emit(CellIndicationUiState.Success(it)) }
        }
    }
}
