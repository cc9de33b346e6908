/*
 * Loads deletion reasons once on creation and again on each retry, then sends the chosen reason as
 * an account deletion request. Loading progress goes into reasonsState, exposed as LiveData, while
 * the reasons go into a StateFlow of selectable choices. A deletion only starts once reasons have
 * loaded and one is selected. Its progress is sent as one-shot events through a channel, separate
 * from the reasons state.
 */
package br.com.velrerix.presentation.settings.delete_account

import account.DeleteAccountPayload
import account.DeleteReason
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.models.Message
import choice.ReasonChoice
import usecase.StateUseCase
import usecase.UseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import paging.Page
import app.ui.binding.RetryClickHandler
import uistate.CellIndicationUiState

class DeleteAccountViewModel(
    val getDeleteAccountReasonsUseCase: StateUseCase<Int, Page<DeleteReason>>,
    val deleteAccountUseCase: UseCase<DeleteAccountPayload, Message>,
    val keepData: Boolean,
    val reasonsLimit: Int
) : ViewModel(), RetryClickHandler {
    /**
     * Starts Idle and is set to Loading, Error or Success only by getDeleteAccountReasons;
     * deleteUserAccount reads it as its gate.
     */
    private val reasonsState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val reasonsLiveState: LiveData<CellIndicationUiState<*>> = reasonsState.asLiveData()
    /**
     * Each ReasonChoice wraps one DeleteReason and keeps its own selected flag, which
     * deleteUserAccount reads and clearSelections resets.
     */
    private val deleteReasons = MutableStateFlow<List<ReasonChoice<DeleteReason>>>(emptyList())
    val reasonsFlow: StateFlow<List<ReasonChoice<DeleteReason>>>
        get() = deleteReasons.asStateFlow()
    /**
     * Deletion request progress is reported separately, so a failed delete never hides the loaded
     * reasons. Each event is delivered once, so a restarted screen doesn't show it again.
     */
    private val deleteAccountEvents = Channel<CellIndicationUiState<*>>(Channel.BUFFERED)
    val events: Flow<CellIndicationUiState<*>>
        get() = deleteAccountEvents.receiveAsFlow()

    init {
        getDeleteAccountReasons()
    }

    fun deleteUserAccount() {
        // Deletion is only possible once the reasons have loaded and one of them is selected
        if (!reasonsState.value.isSuccess()) {
            return
        }
        // If several choices are selected, the first in list order wins; a null description is
        // sent as an empty string.
        val selectedDeleteAccountItem = deleteReasons.value.firstOrNull { it.selected.value == true } ?: return
        viewModelScope.launch {
            deleteAccountUseCase.execute(
                DeleteAccountPayload(keepData, selectedDeleteAccountItem.value, selectedDeleteAccountItem.description.value ?: "")
            )
                .onStart { deleteAccountEvents.send(CellIndicationUiState.Loading()) }
                .catch {
                    // The error event carries no message, unlike the reasons error.
                    deleteAccountEvents.send(CellIndicationUiState.Error())
                }.collect {
                    deleteAccountEvents.send(CellIndicationUiState.Success(it))
                }
        }
    }

    fun getDeleteAccountReasons() {
        viewModelScope.launch {
            // reasonsLimit is passed as the use case input, and each collected page replaces the
            // whole list, discarding earlier selections.
            getDeleteAccountReasonsUseCase.execute(reasonsLimit)
                .onStart {
                    reasonsState.value = CellIndicationUiState.Loading()
                }.catch {
                    // A throwable without a message produces the text "null" here.
                    reasonsState.value = CellIndicationUiState.Error(it.message.toString())
                }.collect {
                    reasonsState.value = CellIndicationUiState.Success(Unit)
                    deleteReasons.emit(
                        it.items.map { choiceItem -> ReasonChoice(choiceItem) }
                    )
                }
        }
    }

    /**
     * Retry reruns the full reasons load, so the state passes through Loading again.
     */
    override fun onRetryClick() {
        getDeleteAccountReasons()
    }

    /**
     * Only the flags change, so the list and its order stay as loaded.
     */
    fun clearSelections() {
        deleteReasons.value.forEach {
            it.selected.value = false
        }
    }
}
