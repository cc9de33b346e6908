/*
 * Builds a CheckIn from a code and a kid-to-classroom map, runs it through the use case, and
 * mirrors the returned flow into a state flow the UI observes. The state goes to Loading when
 * collection starts, then Success for each emitted result, or Error if the flow fails.
 * resetCreateCheckInState returns it to Idle. Each call launches its own coroutine and none
 * cancels an earlier one, so overlapping calls write to the same state.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.kids.CreateCheckInUseCase
import checkin.CheckIn
import checkin.CheckInResponsePayload
import checkin.CheckInResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import uistate.CellIndicationUiState

class CheckInWithPrinterViewModel(
    private val createCheckInUseCase: CreateCheckInUseCase,
) : ViewModel() {
    /**
     * Starts as Idle. Only this class writes it, and the UI reads the read-only view below.
     */
    private val mutableCreateCheckInState = MutableStateFlow<CellIndicationUiState<CheckInResult>>(CellIndicationUiState.Idle())
    val createCheckInState: StateFlow<CellIndicationUiState<CheckInResult>> = mutableCreateCheckInState.asStateFlow()

    /**
     * Each map entry becomes one payload, so an empty map sends a check-in with an empty list.
     * Example: mapOf("k1" to "c1") yields CheckInResponsePayload("c1", "k1").
     */
    fun createCheckIn(
        code: String,
        kidAndClassroomResourceUri: Map<String, String>,
    ) {
        // The payload takes the map's value first and its key second.
        val checkInResponsePayloadList =
            kidAndClassroomResourceUri.map { (kidResourceUri, classroomResourceUri) ->
                CheckInResponsePayload(
                    classroomResourceUri,
                    kidResourceUri,
                )
            }

        viewModelScope.launch {
            val checkIn =
                CheckIn(
                    code,
                    checkInResponsePayloadList,
                )

            // catch handles only upstream failures, including those from onStart, and maps a null
            // message to an empty string. Each collected result replaces the previous Success.
            createCheckInUseCase
                .execute(checkIn)
                .onStart {
                    mutableCreateCheckInState.emit(CellIndicationUiState.Loading())
                }.catch { error ->
                    mutableCreateCheckInState.emit(CellIndicationUiState.Error(error.message ?: ""))
                }.collect { checkInResult ->
                    mutableCreateCheckInState.emit(CellIndicationUiState.Success(checkInResult))
                }
        }
    }

    fun resetCreateCheckInState() {
        viewModelScope.launch {
            // Overwrites whatever state is current, but a createCheckIn still collecting can emit
            // again afterwards.
            mutableCreateCheckInState.emit(CellIndicationUiState.Idle())
        }
    }
}
