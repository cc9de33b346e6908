/*
 * Loads a page of kids reservations and cancels selected ones, exposing the results to a Compose
 * screen. Loading progress goes to `uiState`, and cancellation progress goes to the separate
 * `events` flow. Each flow moves through Loading, then Success or Error. The reservation list
 * lives in Compose state and is filled by `loadKidsReservationList`. `deleteReservation` then
 * edits that list.
 */
package br.com.velrerix.presentation.kids.screens.reservation

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.kids.CancelKidsReservationUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsReservationListUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import reservations.ReservationsState
import uistate.CellIndicationUiState

class KidsReservationViewModel(
    private val getKidsReservationListUseCase: GetKidsReservationListUseCase,
    private val cancelKidsReservationUseCase: CancelKidsReservationUseCase,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Tracks only list loading, so cancelling never overwrites the list screen's state.
     */
    private val uiStateFlow = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    private val reservationsMutableState = mutableStateOf(ReservationsState())
    private val eventsFlow = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val events: StateFlow<CellIndicationUiState<*>> = eventsFlow

    val reservationsState: androidx.compose.runtime.State<ReservationsState> =
        reservationsMutableState
    val uiState: StateFlow<CellIndicationUiState<*>>
        get() = uiStateFlow

    /**
     * The local list changes only after the use case emits a result. For example, ids [3, 5] drop
     * every item whose id is 3 or 5.
     */
    fun deleteReservation(reservationsId: MutableList<Int>) {
        viewModelScope.launch {
            cancelKidsReservationUseCase.execute(reservationsId)
                .onStart {
                    eventsFlow.emit(CellIndicationUiState.Loading())
                }.catch {
                    eventsFlow.emit(CellIndicationUiState.Error(it.message.orEmpty()))
                }.collect {
                    val reservations = reservationsMutableState.value.reservations
                    // Mutates the list inside the current state in place instead of assigning a
                    // new `ReservationsState`.
                    reservations.removeIf {
                        reservationsId.contains(it.id)
                    }
                    eventsFlow.emit(CellIndicationUiState.Success(it))
                }
        }
    }

    fun loadKidsReservationList(
        limit: Int = 15,
        offset: Int = 0,
    ) {
        viewModelScope.launch {
            // The third argument is always an empty string here.
            getKidsReservationListUseCase.execute(limit = limit, offset = offset, "")
                .onStart {
                    uiStateFlow.emit(CellIndicationUiState.Loading())
                }.catch {
                    uiStateFlow.emit(
                        CellIndicationUiState.Error(
                            it.message.toString()
                        )
                    )
                }
                .collect { reservationsPage ->
                    uiStateFlow.emit(CellIndicationUiState.Success(reservationsPage))
                    // Replaces the whole list with this page's items, so a later offset shows that
                    // page instead of appending to the earlier one.
                    reservationsMutableState.value =
                        reservationsState.value.withReservations(
                            reservationsPage.items.toMutableStateList()
                        )
                }
        }
    }

    /**
     * Uses the defaults: limit 15, offset 0.
     */
    fun loadInitialPage() {
        loadKidsReservationList()
    }
}
