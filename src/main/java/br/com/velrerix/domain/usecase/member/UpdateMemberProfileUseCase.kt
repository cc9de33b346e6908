package br.com.velrerix.domain.usecase.member

import repository.MemberProfileService
import br.com.velrerix.common.model.Result
import session.UserSession
import kotlinx.coroutines.flow.flow

class UpdateMemberProfileUseCase(
    private val repository: MemberProfileService,
) {
    // The session user is read when the flow is created, not when it is collected.
    suspend operator fun invoke(args: HashMap<String, Any?>) = UserSession.instance().person.let { user ->
        flow {
            // An empty map is reported as success without calling the repository, so nothing is
            // sent.
            if (args.isEmpty()) {
                emit(Result.Success(Unit))
                return@flow
            }
            // With no session person, the update still goes to the repository with an empty URI.
            val personResourceUri = user?.memberResourceUri ?: ""
            emit(repository.updateMemberProfile(personResourceUri, args))
        }
    }
}
