/*
 * Holds the kid form's state and saves it. The state has three parts: a Compose state with the kid
 * being edited, the draft, the photo, the error and the page; a flow with the save result; and
 * LiveData saying whether the terms were accepted. setKid has to run first, when the form is
 * entered, because it resets everything and decides between create and edit. After that, onEvent
 * replaces the state with a copy for each change. Save merges the photo into the draft and runs
 * the create or update use case, which emits Loading, then Success or Error, into kidResult.
 */
package br.com.velrerix.presentation.kids.screens.new_

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.usecase.kids.CreateKidUseCase
import br.com.velrerix.domain.usecase.kids.UpdateKidUseCase
import kidsnew.KidsNewEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import uistate.CellIndicationUiState

/**
 * kid: the kid being edited, null for a new one; draft: the form's values.
 */
data class KidsNewState(
    val kid: Kid? = null,
    val draft: Kid = Kid(),
    val photoUri: String = "",
    val errorMessage: String = "",
    val currentPage: Int = 0,
)

class KidsNewViewModel(
    private val createKidUseCase: CreateKidUseCase,
    private val updateKidUseCase: UpdateKidUseCase,
) : ViewModel() {
    /**
     * Because this is Compose state, any composable that reads uiState.value recomposes whenever
     * the whole value is replaced.
     */
    private val mutableUiState = mutableStateOf(KidsNewState())
    val uiState: State<KidsNewState> = mutableUiState

    private val mutableKidResult = MutableStateFlow<CellIndicationUiState<Kid>>(CellIndicationUiState.Idle())
    val kidResult: Flow<CellIndicationUiState<Kid>> = mutableKidResult

    /**
     * This has no value until setKid runs or TermsAccepted arrives.
     */
    private val mutableTermsAccepted = MutableLiveData<Boolean>()
    val termsAccepted: LiveData<Boolean> = mutableTermsAccepted

    /**
     * Worked out on every read, so it always follows the latest setKid. For example, setKid(null)
     * gives false, and the save then creates a new kid.
     */
    val isEditMode: Boolean
        get() = uiState.value.kid != null

    /**
     * A new kid (null) begins with the terms to accept; a kid to edit has accepted them.
     */
    fun setKid(kid: Kid?) {
        // Starting from a fresh state also resets the page to 0 and clears the error. The draft
        // starts as the kid itself, or as an empty Kid. photoUri starts from the kid's photo, or
        // is empty when there is none.
        mutableUiState.value = KidsNewState(kid = kid, draft = kid ?: Kid(), photoUri = kid?.photo.orEmpty())
        // A new kid gives false, so the term page is shown; an existing kid gives true, so the
        // form opens directly.
        mutableTermsAccepted.value = kid != null
    }

    fun onEvent(event: KidsNewEvent) {
        when (event) {
            is KidsNewEvent.PhotoChanged -> mutableUiState.value = uiState.value.copy(photoUri = event.photoUri)
            is KidsNewEvent.KidChanged -> mutableUiState.value = uiState.value.copy(draft = event.draft)
            is KidsNewEvent.PageChanged -> mutableUiState.value = uiState.value.copy(currentPage = event.page)
            is KidsNewEvent.TermsAccepted -> mutableTermsAccepted.value = true
            is KidsNewEvent.Save -> saveKid()
        }
    }

    /**
     * Creates the kid, or updates it in edit mode; kidResult gives the kid the server returns.
     */
    private fun saveKid() {
        // photoUri replaces whatever photo the draft holds, so the picture chosen in the sheet is
        // the one that is saved.
        val kid = uiState.value.draft.copy(photo = uiState.value.photoUri)
        // Runs in viewModelScope, so the save is cancelled if the view model is cleared.
        viewModelScope.launch {
            (if (isEditMode) updateKidUseCase(kid) else createKidUseCase(kid))
                .onStart { mutableKidResult.emit(CellIndicationUiState.Loading()) }
                .catch { error ->
                    mutableUiState.value = uiState.value.copy(errorMessage = error.message.orEmpty())
                    // The message goes into uiState before Error is emitted, so the error dialog
                    // already has its text when it opens. A null message becomes an empty string.
                    mutableKidResult.emit(CellIndicationUiState.Error(error.message.orEmpty()))
                }
                .collect { mutableKidResult.emit(CellIndicationUiState.Success(it)) }
        }
    }

    /**
     * Returns the result to Idle, so that its dialog is not shown again.
     */
    fun clear() {
        // Setting the value directly replaces any result that is still waiting to be collected.
        mutableKidResult.value = CellIndicationUiState.Idle()
    }
}
