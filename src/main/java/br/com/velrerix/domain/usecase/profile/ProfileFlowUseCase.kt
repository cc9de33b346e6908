/*
 * Hands back the service's profile-flow stream as is, with no mapping, filtering or suspension.
 */
package br.com.velrerix.domain.usecase.profile

import br.com.velrerix.domain.model.profile.ProfileFlow
import kotlinx.coroutines.flow.Flow
import app.service.MemberDocumentService

class ProfileFlowUseCase(private val profileFlowRepository: MemberDocumentService) {
    operator fun invoke(): Flow<List<ProfileFlow>> = profileFlowRepository.getProfileFlows()
}
