package flowitem

import br.com.velrerix.domain.model.member_profile.MemberProfile
import br.com.velrerix.domain.model.profile.ProfileFlow

/**
 * A flow in the profile home's list, with the answers it starts from. It is blocked while the
 * church still reviews a change the member made to it.
 */
data class ProfileFlowItem(val profileFlow: ProfileFlow, val memberProfile: MemberProfile, val listener: ProfileFlowListener) {
    val enabled: Boolean
        get() = memberProfile.pending_alteration?.takeIf { it.hasPendingChanges() }?.flows.orEmpty().none { it.type == profileFlow.type }

    /** The steps' text answers, e.g. "Ana Silva · ana@exemplo.com". */
    val values: String get() = profileFlow.steps.orEmpty().mapNotNull { it.value as? String }.joinToString(" · ")

    fun select() = listener.onFlowSelected(profileFlow, null, enabled)
}

interface ProfileFlowListener {
    fun onFlowSelected(flow: ProfileFlow, variantLabel: String?, enable: Boolean)
}
