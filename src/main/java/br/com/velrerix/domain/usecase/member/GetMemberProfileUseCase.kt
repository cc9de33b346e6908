package br.com.velrerix.domain.usecase.member

import repository.MemberProfileService
import session.UserSession
import kotlinx.coroutines.flow.flow

class GetMemberProfileUseCase(
    private val repository: MemberProfileService,
) {
    // The session user is read when the flow is created, not when it is collected.
    operator fun invoke() = UserSession.instance().person.let { user ->
        flow {
            // With no session person, an empty URI is passed to the repository instead of failing
            // here.
            val personResourceUri = user?.memberResourceUri ?: ""
            emit(repository.getMemberProfile(personResourceUri))
        }
    }
}
