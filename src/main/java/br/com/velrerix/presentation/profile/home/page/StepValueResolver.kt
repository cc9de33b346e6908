/*
 * Picks the initial value of a profile step from the member profile, chosen by the step's key.
 */
package br.com.velrerix.presentation.profile.home.page

import br.com.velrerix.domain.model.member_profile.MemberProfile
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.profile.flow.custom_views.church.ProfileStepChurchInitialValue

object StepValueResolver {
    /**
     * Two keys get special values. Any other key is passed as is to getValueFrom. A null
     * profile_type_obj yields null.
     */
    fun resolveStepValue(step: ProfileStep, member: MemberProfile): Any? {
        return when (step.key) {
            "wellelix_name" -> ProfileStepChurchInitialValue(member.has_cell_info, member.welleLix)
            "profile_type" -> member.profile_type_obj?.value
            else -> member.getValueFrom(step.key)
        }
    }
}
