package br.com.velrerix.domain.usecase.profile

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.member_profile.PendingAlteration
import br.com.velrerix.domain.model.profile.ProfileFlow
import br.com.velrerix.domain.usecase.member.GetMemberProfileUseCase
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.Pendencies
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import session.UserSession

/**
 * Keeps the session's person in step with the member profile: how much of it is filled (from the
 * flows) and which fields the church refused (from the pending alteration).
 */
class UpdateBasicUserWithMemberUseCase(
    private val getMemberProfileUseCase: GetMemberProfileUseCase,
    private val profileFlowUseCase: ProfileFlowUseCase,
) {
    /** Each flow carries the mean of all flows' fill, which becomes the person's progress. */
    operator fun invoke(flow: ProfileFlow) = update { it.copy(progress = flow.fieldsSize) }

    /** The fields of an alteration refused with a reason become the person's refused fields. */
    operator fun invoke(pendingAlteration: PendingAlteration?) =
        update { it.copy(pendencies = Pendencies(pendingAlteration?.takeIf { alteration -> alteration.reason != null }?.fields)) }

    /** Fetches the member profile and its flows in the background and applies them to the person. */
    fun execute() {
        MainScope().launch {
            getMemberProfileUseCase().combine(profileFlowUseCase()) { profile, flows ->
                flows.forEach { invoke(it) }
                if (profile is Result.Success) invoke(profile.data.pending_alteration)
            }.catch { }.collect()
        }
    }

    private fun update(change: (BasicUserPerson) -> BasicUserPerson) {
        val session = UserSession.getInstance()
        session.person?.let { session.person = change(it) }
    }
}
