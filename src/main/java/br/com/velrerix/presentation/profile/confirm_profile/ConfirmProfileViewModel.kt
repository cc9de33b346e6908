/*
 * Loads the member profile when the view model is created and again on retry, and publishes its
 * progress as Loading, Error or Success in one state flow, also exposed as LiveData. Unlinking the
 * user and marking the user validated share a second state flow. Each operation launches in
 * viewModelScope, collects a use-case flow, emits Loading when collection starts and Error when
 * the flow throws. A successful profile load stores the member id that updateWasUserValidated
 * later sends.
 */
package br.com.velrerix.presentation.profile.confirm_profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.member_profile.MemberProfile
import br.com.velrerix.domain.usecase.member.GetMemberProfileUseCase
import br.com.velrerix.domain.usecase.user.UnlinkUserUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserFlagUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.ui.binding.RetryClickHandler
import uistate.CellIndicationUiState

class ConfirmProfileViewModel(
    private val getMemberProfileUseCase: GetMemberProfileUseCase,
    private val unlinkUserUseCase: UnlinkUserUseCase,
    private val updateWasUserValidatedUseCase: UpdateUserFlagUseCase,
) : ViewModel(), RetryClickHandler {
    /**
     * Starts at 0, so calling updateWasUserValidated before a profile has loaded sends 0.
     */
    private var memberId: Int? = 0

    private val mutableProfileState =
        MutableStateFlow<CellIndicationUiState<Any>>(CellIndicationUiState.Idle())

    val profileState: StateFlow<CellIndicationUiState<Any>> =
        mutableProfileState.asStateFlow()
    /**
     * Mirrors the same flow for observers that use LiveData instead of collecting flows.
     */
    val profileLiveData = mutableProfileState.asLiveData()

    /**
     * Both unlinkUser and updateWasUserValidated emit here, so the latest state does not show
     * which of them produced it.
     */
    private val mutableValidationState =
        MutableStateFlow<CellIndicationUiState<Any>>(CellIndicationUiState.Idle())
    val validationState: StateFlow<CellIndicationUiState<Any>> = mutableValidationState.asStateFlow()

    init {
        getMemberProfile()
    }

    /**
     * Retry repeats the whole load, so the Loading state is emitted again first.
     */
    override fun onRetryClick() = getMemberProfile()

    fun getMemberProfile() {
        viewModelScope.launch {
            getMemberProfileUseCase()
                .onStart { mutableProfileState.emit(CellIndicationUiState.Loading()) }
                .catch { mutableProfileState.emit(CellIndicationUiState.Error()) }
                .collect { result ->
                    when (result) {
                        is Result.Error -> mutableProfileState.emit(CellIndicationUiState.Error())
                        is Result.Success<MemberProfile> -> {
                            mutableProfileState.emit(CellIndicationUiState.Success(result.data))
                            // Kept for updateWasUserValidated, which reads it later.
                            memberId = result.data.id
                        }
                    }
                }
        }
    }

    fun unlinkUser() {
        viewModelScope.launch {
            unlinkUserUseCase()
                .onStart { mutableValidationState.emit(CellIndicationUiState.Loading()) }
                .catch { mutableValidationState.emit(CellIndicationUiState.Error()) }
                .collect { mutableValidationState.emit(CellIndicationUiState.Success(it)) }
        }
    }

    fun updateWasUserValidated() {
        viewModelScope.launch {
            // The flag is always set to true, and a null memberId falls back to 0.
            updateWasUserValidatedUseCase.updateUserFlag(memberId ?: 0, true)
                .onStart { mutableValidationState.emit(CellIndicationUiState.Loading()) }
                .catch { mutableValidationState.emit(CellIndicationUiState.Error()) }
                .collect { mutableValidationState.emit(CellIndicationUiState.Success(it)) }
        }
    }
}
