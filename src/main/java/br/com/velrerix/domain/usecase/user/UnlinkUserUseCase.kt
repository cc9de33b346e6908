package br.com.velrerix.domain.usecase.user

import app.service.AccountService
import session.UserSession
import kotlinx.coroutines.flow.map

class UnlinkUserUseCase(private val repository: AccountService) {
    // The person id is sent as an Int; a missing person falls back to 0
    suspend operator fun invoke() = repository.unlinkUser(
        (UserSession.instance.basicUserPerson?.id ?: 0).toInt()
    ).map { updateMemberResourceUri(it) }

    /**
     * Copies each emitted value into the session person's memberResourceUri. This does nothing
     * when no person is in session.
     */
    private fun updateMemberResourceUri(memberResourceUri: String) {
        UserSession.instance.apply {
            basicUserPerson = basicUserPerson?.apply {
                this.memberResourceUri = memberResourceUri
            }
        }
    }
}
