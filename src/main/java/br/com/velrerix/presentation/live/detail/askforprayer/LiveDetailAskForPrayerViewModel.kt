/*
 * Drives the prayer request screen. It owns the form model, validates it and, for a logged-in
 * user, submits it through the use case. Progress shows in uiState as Idle, then Loading, then
 * Success or Error. A user who is not logged in gets a true on eventsFlow instead of a submission.
 */
package br.com.velrerix.presentation.live.detail.askforprayer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import uistate.CellIndicationUiState
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import event.StatusEvent

class LiveDetailAskForPrayerViewModel(
    userLogged: Boolean,
    private val requestPrayerUseCase: RequestPrayerUseCase
) : ViewModel() {
    val model = LiveDetailAskForPrayerModel()
    val navigation = MutableLiveData<StatusEvent<Boolean>?>()
    val uiState = MutableLiveData<CellIndicationUiState<*>>(CellIndicationUiState.Idle())

    fun navigateToLogin() {
        navigation.postValue(StatusEvent(true))
    }

    val userLogged = MutableLiveData(userLogged)

    private val events = MutableSharedFlow<Boolean>()
    val eventsFlow = events.asSharedFlow()

    fun resetForm() {
        uiState.postValue(CellIndicationUiState.Idle())

        model.reset()
    }

    fun clearErrors() {
        uiState.postValue(CellIndicationUiState.Idle())

        model.clearErrors()
    }

    fun sendAskForPrayer(welleLix: String?) {
        // Loading is assigned directly so it shows before the coroutine starts, which requires the
        // main thread.
        uiState.value = CellIndicationUiState.Loading()

        // The request type is the index of the selected category, if any
        val requestType = LiveDetailAskForPrayerModel.Category.values().find { it.categoryName == model.category.get() }?.index

        viewModelScope.launch {
            // Contact values come back null and the choice flag false when the request is
            // anonymous. A missing description is sent as an empty string.
            val result = requestPrayerUseCase(
                model.getNameValue(),
                model.getEmailValue(),
                model.getCellphoneValue(),
                model.description.get() ?: "",
                requestType,
                model.getAnonymousChoice(),
                model.getIsAnonymous(),
                welleLix
            )

            when (result) {
                is Result.Success -> {
                    uiState.postValue(CellIndicationUiState.Success(true))
                }
                is Result.Error -> {
                    uiState.postValue(CellIndicationUiState.Error(result.errorMessage ?: ""))
                }
            }
        }
    }

    fun validateAndRequestPrayer(userLogged: Boolean) {
        viewModelScope.launch {
            // validate() posts its error map whether or not it passes, so a successful check also
            // clears earlier messages on screen.
            if (model.validate()) {
                if (userLogged) {
                    sendAskForPrayer(null)
                } else {
                    // This SharedFlow has no replay, so the event reaches only collectors that are
                    // active at the time of the emit.
                    events.emit(true)
                }
            }
        }
    }
}
