package br.com.velrerix.domain.usecase.profile

import br.com.velrerix.common.model.Result
import app.service.MemberDocumentService
import session.UserSession

class GetMemberDocumentsUseCase(
    private val repository: MemberDocumentService
) {
    /**
     * For example, "a/member/42/" yields 42. toInt throws NumberFormatException when that segment
     * is not numeric.
     */
    suspend operator fun invoke(): Result<List<MemberDocumentsData>> {
        // The member id is the last path segment of the resource URI
        val memberId = requireNotNull(UserSession.getInstance().person?.memberResourceUri)
            .substringBeforeLast("/")
            .substringAfterLast("/").toInt()
        return repository.getMemberDocuments(memberId)
    }
}
