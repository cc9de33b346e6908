/*
 * Drives the splash screen's loading state. On creation it starts collecting two use case flows in
 * viewModelScope. Each flow is mirrored into its own MutableStateFlow as Loading, then Success for
 * each emitted value, or Error if the flow throws. Only the pending payment state is exposed to
 * observers, read-only, alongside the constructor's enabled flag.
 */
package br.com.velrerix.presentation.base.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import feeling.ManageFeelingConfigurationUseCase
import uistate.CellIndicationUiState
import payment.PendingPaymentEntity
import payment.GetPendingPaymentStatusUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import feelingmodel.FeelingConfiguration

class BaseSplashViewModel(
    private val enabled: Boolean,
    private val getPendingPaymentStatusUseCase: GetPendingPaymentStatusUseCase,
    private val manageFeelingConfigurationUseCase: ManageFeelingConfigurationUseCase,
) : ViewModel() {
    /**
     * Starts as Idle, so observers that subscribe before the first load still see a defined value.
     * It becomes Loading as soon as collection starts.
     */
    private val pendingPaymentState = MutableStateFlow<CellIndicationUiState<PendingPaymentEntity>>(CellIndicationUiState.Idle())
    val pendingPaymentStateFlow: StateFlow<CellIndicationUiState<PendingPaymentEntity>>
        get() = pendingPaymentState

    /**
     * Follows the same Idle, Loading, then Success or Error sequence as the payment state, and is
     * fed only by loadFeelingConfiguration.
     */
    private val feelingConfigurationState = MutableStateFlow<CellIndicationUiState<FeelingConfiguration>>(CellIndicationUiState.Idle())

    val isEnabled: Boolean
        get() = enabled

    /**
     * Both loads begin as soon as the ViewModel is created. Each launches its own coroutine, so
     * they run concurrently and neither waits for the other.
     */
    init {
        loadPendingPaymentStatus()
        loadFeelingConfiguration()
    }

    fun loadFeelingConfiguration() {
        viewModelScope.launch {
            manageFeelingConfigurationUseCase.execute()
                .onStart {
                    // onStart runs before the use case flow emits, so the state reads Loading
                    // until the first value or error arrives.
                    feelingConfigurationState.emit(CellIndicationUiState.Loading())
                }
                .catch { error ->
                    feelingConfigurationState.emit(CellIndicationUiState.Error(error.message.toString()))
                }
                .collect {
                    feelingConfigurationState.emit(CellIndicationUiState.Success(it))
                }
        }
    }

    /**
     * Each call launches a new collection that lives until viewModelScope is cancelled when the
     * ViewModel is cleared. Calling it again restarts the sequence from Loading.
     */
    fun loadPendingPaymentStatus() {
        viewModelScope.launch {
            getPendingPaymentStatusUseCase.execute()
                .onStart {
                    pendingPaymentState.emit(CellIndicationUiState.Loading())
                }
                .catch { error ->
                    pendingPaymentState.emit(CellIndicationUiState.Error(error.message.toString()))
                }
                .collect {
                    // Every emitted value replaces the state, so a flow that emits several times
                    // leaves only the latest. An exception from the upstream flow goes to catch
                    // instead, where a null message becomes the text "null".
                    pendingPaymentState.emit(CellIndicationUiState.Success(it))
                }
        }
    }
}
