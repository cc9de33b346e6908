/*
 * Drives the change-email token check: a token the user enters is validated through a use case,
 * and that flow's progress is mirrored into one state flow as Loading, then Error or Success.
 * Resending calls a second use case with the stored email and discards its outcome. The UI
 * observes eventFlow.
 */
package br.com.velrerix.presentation.settings.change_email.token

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.velrerix.models.BasicUserPerson

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import uistate.CellIndicationUiState

import usecase.StateUseCase
import usecase.UseCase

class ChangeEmailTokenViewModel(
    private val validateTokenUseCase: StateUseCase<String, BasicUserPerson>,
    private val changeEmailUseCase: UseCase<String, Unit>,
    private val email: String,
) : ViewModel() {
    /**
     * Starts as Idle so collectors get a value before any token is sent.
     */
    private val events = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val eventFlow: StateFlow<CellIndicationUiState<*>> = events

    fun getEmail(): String = email

    fun resendToken() {
        viewModelScope.launch {
            // Failures while resending are silently ignored.
            changeEmailUseCase(email)
                .onStart {}
                .catch {}
                .collect {}
        }
    }

    fun sendToken(token: String) {
        viewModelScope.launch {
            validateTokenUseCase(token)
                .onStart {
                    events.emit(CellIndicationUiState.Loading())
                }
                .catch {
                    // A throwable with no message produces the text "null" here.
                    events.emit(CellIndicationUiState.Error(it.message.toString()))
                }
                .collect {
                    // Success carries the BasicUserPerson emitted by validation.
                    events.emit(CellIndicationUiState.Success(it))
                }
        }
    }
}
