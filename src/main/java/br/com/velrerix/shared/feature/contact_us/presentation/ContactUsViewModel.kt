/*
 * Turns a contact-support submission into UI state by collecting the use case's flow and
 * publishing Loading first, then Success for each emitted value, or Error if the flow throws.
 */
package br.com.velrerix.shared.feature.contact_us.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import uistate.CellIndicationUiState
import br.com.velrerix.shared.feature.contact_us.domain.usecase.ContactUsUseCase
import model.ContactUs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ContactUsViewModel : ViewModel(), KoinComponent {
    private val contactUsUseCase by inject<ContactUsUseCase>()
    /**
     * Starts as Idle until the first send.
     */
    val uiState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())

    fun sendContactSupport(contactUs: ContactUs) {
        viewModelScope.launch {
            // A null exception message becomes an empty Error message, and each new call emits
            // Loading again.
            contactUsUseCase.sendContactSupport(contactUs)
                .onStart { uiState.emit(CellIndicationUiState.Loading()) }
                .catch { e -> uiState.emit(CellIndicationUiState.Error(e.message.orEmpty())) }
                .collect { uiState.emit(CellIndicationUiState.Success(it)) }
        }
    }
}
