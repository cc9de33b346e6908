/*
 * Drives an email-change screen by publishing Idle, Loading, Success or Error states through one
 * read-only StateFlow. A candidate address is checked locally first, and only a valid one reaches
 * the use case, whose flow is turned into those states. Validation failures and messages passed in
 * from outside share the same Error state, and resetState returns the screen to Idle.
 */
package br.com.velrerix.presentation.settings.change_email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import uistate.CellIndicationUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import sa.EmailValidation
import x9.ChangeEmailUseCase

@Suppress("TooGenericExceptionCaught")
class ChangeEmailViewModel(
    private val localEmailValidation: EmailValidation,
    private val changeEmailUseCase: ChangeEmailUseCase
) :
    ViewModel() {

    private val mutableState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val state: StateFlow<CellIndicationUiState<*>> = mutableState.asStateFlow()

    fun changeEmail(email: String) {
        // An invalid address stops here without starting the use case, and its Error is emitted
        // from a separately launched coroutine.
        if (!validateEmail(email)) return

        viewModelScope.launch {
            changeEmailUseCase.execute(email)
                .onStart { mutableState.emit(CellIndicationUiState.Loading()) }
                .catch { e -> mutableState.emit(CellIndicationUiState.Error(e.message ?: "")) }
                .collect { mutableState.emit(CellIndicationUiState.Success(it)) }
        }
    }

    fun resetState() {
        viewModelScope.launch {
            mutableState.emit(CellIndicationUiState.Idle())
        }
    }

    fun emitErrorMessage(message: String?) {
        viewModelScope.launch {
            // A null message emits nothing, so the current state stays as it is.
            message?.let {
                mutableState.emit(CellIndicationUiState.Error(it))
            }
        }
    }

    fun validateEmail(email: String): Boolean =
        with(localEmailValidation.validate(email)) {
            // The result of validate is computed once, so isValid and errorMessage come from the
            // same check.
            if (!isValid) emitErrorMessage(errorMessage)

            isValid
        }
}
