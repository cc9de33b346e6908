/*
 * Drives a kids check-in screen: it loads today's reservations and the kids with their available
 * classrooms, tracks which kids are selected and which classroom each one gets, and submits a
 * check-in. Loading combines two use-case flows into one state. updateKidsState then records each
 * kid's availability, preselects the first available classroom and hides kids that have no
 * classroom. Selections live in maps inside uiState.value and are changed in place. Load progress
 * and submission progress are reported on two separate flows.
 */
package br.com.velrerix.presentation.kids.screens.check_in

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import checkin.CheckIn
import checkin.CheckInItem
import uistate.CellIndicationUiState
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.KidsReservation
import br.com.velrerix.domain.usecase.kids.CreateCheckInUseCase
import br.com.velrerix.domain.usecase.kids.GetKidAvailableClassroomsUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsReservationListUseCase
import br.com.velrerix.presentation.kids.screens.create_reservation.ui.ReservationWarnings
import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidCardUI
import kidscheckin.CheckInResultUI
import kidscheckin.KidsCheckInEvent
import kidscheckin.KidsCheckInState
import availability.KidAvailability
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import session.UserSession

class KidsCheckInViewModel(
    private val kidsReservationListUseCase: GetKidsReservationListUseCase,
    private val kidAvailableClassroomsUseCase: GetKidAvailableClassroomsUseCase,
    private val createCheckInUseCase: CreateCheckInUseCase,
) : ViewModel() {
    /**
     * Reports the progress of loading; createStateFlow reports the progress of submitting a
     * check-in. Both start Idle.
     */
    private val loadStateFlow = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    private val createStateFlow = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())

    var uiState = mutableStateOf(KidsCheckInState())

    /**
     * Loads at once with the default page of limit 15 and offset 0.
     */
    init {
        loadKidsCheckInUI()
    }

    /**
     * Writes availability and default classrooms into the maps of the current uiState.value before
     * that value is replaced. The visibility filter below reads the same map, so this order
     * matters.
     */
    private fun updateKidsState(state: KidsCheckInState) {
        state.kids.forEach { kid ->
            val availableClassrooms = kid.availableClassrooms
            val bookedClassrooms = kid.bookedClassrooms

            // Only kids with both lists non-null get an availability entry. A kid without an entry
            // has a null warning, so the kid stays visible.
            if (availableClassrooms != null && bookedClassrooms != null) {
                // Throws if a kid with both lists has a null id.
                uiState.value.kidAvailability[kid.id!!] = KidAvailability(
                    availableClassrooms = availableClassrooms,
                    bookedClassrooms = bookedClassrooms
                )
            }

            // Preselects the first available classroom. A null or empty list passes null, which
            // removes any earlier choice for that kid.
            setKidClassroom(kid.resourceUri, availableClassrooms?.firstOrNull())
        }

        // Kids without any available classroom are hidden
        val visibleKids =
            state.kids.filter { uiState.value.kidAvailability[it.id]?.warning != ReservationWarnings.NoAvailableClassrooms }
        // Read from the session on every load, false when unset.
        val hasLocalPrintOption = UserSession.instance.getBoolean("USE_MODULE_WITH_PRINTER", false)

        uiState.value = state.copy(
            reservations = state.reservations,
            kids = visibleKids,
            usePrinter = hasLocalPrintOption
        )
    }

    fun setKidSelected(resourceUri: String?, selected: Boolean) {
        uiState.value.selectedKids[resourceUri] = selected
    }

    fun createCheckIn() {
        // Keeps only entries marked true, and mapNotNull drops kids with no classroom. Example:
        // selected {a: true, b: false, c: true} and classrooms {a: X} give one item, (X, a).
        val checkInItems = uiState.value.selectedKids.filter { uiState.value.selectedKids[it.key] == true }
            .mapNotNull { selectedKid ->
                uiState.value.selectedClassrooms[selectedKid.key]?.let {
                    // A null kid key is sent as an empty string.
                    CheckInItem(it.resourceUri, selectedKid.key ?: "")
                }
            }

        // Emits Loading on start, and Error with the message, or "" when there is none, on
        // failure. Success pairs the result with cards built at collect time from the current
        // selection.
        viewModelScope.launch {
            createCheckInUseCase.invoke(
                CheckIn("", checkInItems)
            )
                .onStart { createStateFlow.emit(CellIndicationUiState.Loading()) }
                .catch { createStateFlow.emit(CellIndicationUiState.Error(it.message ?: "")) }
                .collect {
                    createStateFlow.emit(
                        CellIndicationUiState.Success(
                            CheckInResultUI(result = it, cards = buildKidCards())
                        )
                    )
                }
        }
    }

    fun onEvent(event: KidsCheckInEvent) {
        when (event) {
            is KidsCheckInEvent.CreateCheckIn -> createCheckIn()
            is KidsCheckInEvent.ApplyKidCards -> event.block.invoke(buildKidCards())
            is KidsCheckInEvent.ToggleReservation -> updateReservationCheckIn(event.reservation, event.checked)
            is KidsCheckInEvent.SetClassroom -> setKidClassroom(event.resourceUri, event.classroom)
            is KidsCheckInEvent.SetKidSelected -> setKidSelected(event.resourceUri, event.selected)
        }
    }

    /**
     * Builds one card for each selected kid that has a classroom. Name and photo come first from
     * the matching reservation's child and otherwise from the kid list.
     */
    private fun buildKidCards(): List<KidCardUI> {
        return uiState.value.selectedKids
            .filter { it.value == true }
            .mapNotNull { selectedKid ->
                val classroom = uiState.value.selectedClassrooms[selectedKid.key] ?: return@mapNotNull null
                val reservationItem = uiState.value.reservations.find {
                    it.child?.resourceUri == selectedKid.key
                }
                val kidItem = uiState.value.kids.find { it.resourceUri == selectedKid.key }
                val kidFullname = reservationItem?.child?.fullname ?: kidItem?.fullName
                val kidPhoto = reservationItem?.child?.photo ?: kidItem?.photo

                KidCardUI(
                    kidFullName = kidFullname,
                    photo = kidPhoto,
                    startDate = classroom.startDate,
                    endDate = classroom.endDate,
                    classroomName = classroom.title,
                    kidResourceUri = selectedKid.key,
                    classroomResourceUri = classroom.resourceUri,
                )
            }
    }

    private fun formatToday(): String {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) ?: ""
    }

    fun loadKidsCheckInUI(limit: Int = 15, offset: Int = 0) {
        viewModelScope.launch {
            // combine emits once both flows have emitted, then again whenever either one emits.
            // Each emission copies the current uiState.value.
            combine(
                kidsReservationListUseCase.invoke(limit, offset, formatToday()),
                kidAvailableClassroomsUseCase.invoke(formatToday())
            ) { reservationList, availableClassrooms ->
                uiState.value.copy(
                    reservations = reservationList.items,
                    kids = availableClassrooms.items,
                )
            }
                .onStart { loadStateFlow.emit(CellIndicationUiState.Loading()) }
                .catch { loadStateFlow.emit(CellIndicationUiState.Error(it.message ?: "")) }
                .collect {
                    // Runs before Success is emitted. Success carries the combined state as built,
                    // before kids are filtered out.
                    updateKidsState(it)
                    loadStateFlow.emit(CellIndicationUiState.Success(it))
                }
        }
    }

    /**
     * Returns the mutable flows themselves, not read-only views.
     */
    fun getLoadStateFlow() = loadStateFlow
    fun getCreateStateFlow() = createStateFlow

    /**
     * Returning to Idle lets the screen clear a finished result before the next submission.
     */
    fun resetCreateCheckInState() {
        viewModelScope.launch {
            createStateFlow.emit(CellIndicationUiState.Idle())
        }
    }

    /**
     * A null classroom clears the kid's selection instead of storing null.
     */
    fun setKidClassroom(resourceUri: String?, classroom: Classroom?) {
        if (classroom == null) {
            uiState.value.selectedClassrooms.remove(resourceUri)
            return
        }

        uiState.value.selectedClassrooms[resourceUri] = classroom
    }

    /**
     * Stores the reservation's classroom whether checked is true or false, and leaves selectedKids
     * unchanged. When the child is absent, the key is null.
     */
    fun updateReservationCheckIn(reservation: KidsReservation, checked: Boolean) {
        val resourceUri = reservation.child?.resourceUri
        uiState.value.checkInStatus[resourceUri] = checked
        uiState.value.selectedClassrooms[resourceUri] = reservation.classroom
    }
}
