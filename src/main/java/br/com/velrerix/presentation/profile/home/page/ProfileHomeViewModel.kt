/*
 * Loads the member profile and the profile flows together, links the flows and fills them from the
 * profile, and publishes a loading, error or success state. loadMemberProfile runs at construction
 * and on retry. Each combined emission goes through buildProfileState and then the collector,
 * which sets visibility and the flows list before emitting Success.
 */
package br.com.velrerix.presentation.profile.home.page

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.member_profile.MemberProfile
import br.com.velrerix.domain.model.profile.ProfileFlow
import br.com.velrerix.domain.usecase.member.GetMemberProfileUseCase
import br.com.velrerix.domain.usecase.profile.ProfileFlowUseCase
import br.com.velrerix.domain.usecase.profile.UpdateBasicUserWithMemberUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.ui.binding.RetryClickHandler
import uistate.CellIndicationUiState

class ProfileHomeViewModel(
    private val getProfileFlowsUseCase: ProfileFlowUseCase,
    private val getMemberProfileUseCase: GetMemberProfileUseCase,
    private val updateBasicUserWithMemberUseCase: UpdateBasicUserWithMemberUseCase
) : ViewModel(), RetryClickHandler {
    val visibilityState = VisibilityState()

    val stateFlow = MutableStateFlow<CellIndicationUiState<ProfileHomeState>>(CellIndicationUiState.Idle())
    val stateLiveData = stateFlow.asLiveData()

    val flows = MutableStateFlow<List<ProfileFlow>>(
        emptyList()
    )

    class ProfileHomeState(var memberProfile: MemberProfile, val flowsList: List<ProfileFlow>)

    init {
        loadMemberProfile()
    }

    /**
     * Acts only when a pending alteration has non-empty fields and flows and pending changes.
     * Otherwise both visibility values keep what they held.
     */
    private fun MemberProfile.handlePendingAlteration() {
        pending_alteration?.takeIf {
            it.fields?.isNotEmpty() == true && it.flows?.isNotEmpty() == true && it.hasPendingChanges()
        }?.let {
            visibilityState.pendingVisibility.value = View.VISIBLE
            if (it.reason != null) {
                setVisibility(View.VISIBLE)
            } else {
                setVisibility(View.GONE)
            }
        }
    }

    /**
     * Changes the given flows in place, and map is used only for its side effects. For flows [A,
     * B, C], A gets B's id and B gets C's id, while C keeps its nextFlowId.
     */
    private fun buildProfileState(list: List<ProfileFlow>, memberProfile: MemberProfile): ProfileHomeState {
        list.map {
            updateBasicUserWithMemberUseCase(it)

            if (it != list.last()) {
                // Each flow points to the one that follows it
                it.nextFlowId = list[list.indexOf(it) + 1].id
            }

            // Each step becomes a copy carrying the value resolved from the member profile.
            it.steps = it.steps?.map { step ->
                step.copy(value = StepValueResolver.resolveStepValue(step, memberProfile))
            }
        }

        return ProfileHomeState(memberProfile, list)
    }

    private fun loadMemberProfile() {
        viewModelScope.launch {

            // combine emits again whenever either source emits, pairing the latest value of each.
            // A member result that is not Success fails the cast, and the catch below turns that
            // into an Error state, with an empty message if the exception has none.
            val profileFlows = getMemberProfileUseCase().combine(getProfileFlowsUseCase()) { memberProfile, flowsList ->
                buildProfileState(flowsList, (memberProfile as Result.Success<MemberProfile>).data)
            }
                .onStart { stateFlow.emit(CellIndicationUiState.Loading()) }
                .catch {
                    stateFlow.emit(CellIndicationUiState.Error(message = it.message ?: ""))
                }

            profileFlows.collect {
                updateBasicUserWithMemberUseCase(it.memberProfile.pending_alteration)
                it.memberProfile.handlePendingAlteration()
                // Replaces the whole list, so messages appended earlier through addMessages are
                // dropped on each emission.
                flows.value = it.memberProfile.pending_alteration?.flows.orEmpty()
                stateFlow.emit(CellIndicationUiState.Success(it))
            }
        }
    }

    override fun onRetryClick() {
        loadMemberProfile()
    }

    fun setVisibility(visibility: Int) {
        visibilityState.visibility.value = visibility
    }

    fun addMessages(messages: ArrayList<ProfileFlow>) {
        val currentList = flows.value

        // Assigns a new list, so the StateFlow sees a changed value. New messages go after the
        // existing flows.
        flows.value = currentList + messages
    }
}
