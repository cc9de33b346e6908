/*
 * Wraps the contestation text with the session person's resource URI and hands it to the
 * repository.
 */
package br.com.velrerix.domain.usecase.member

import repository.MemberProfileService
import session.UserSession
import contestation.Contestation

internal class MemberRequestUseCase(private val repository: MemberProfileService) {

    suspend operator fun invoke(contestation: String) {
        // Precondition: the session must hold a person; otherwise this throws before anything is
        // sent.
        val memberResourceUri = UserSession.instance().person!!.memberResourceUri
        repository.sendContestation(
            Contestation(memberResourceUri, contestation)
        )
    }
}
