/*
 * Fetches profile flows and a member's documents, and creates or patches member documents, through
 * the injected MemberDocumentService as a ProfileDataSource. Every method awaits the Retrofit
 * response and returns its body on a 2xx status. Otherwise it throws an HttpException, so callers
 * handle failures as exceptions.
 */
package br.com.velrerix.data.data_sources.profile

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.profile.ProfileDocumentResponse
import br.com.velrerix.data.network.model.profile.ProfileFlowListResponse
import br.com.velrerix.data.network.model.profile.ProfileMemberDocumentRequest
import br.com.velrerix.data.network.service.MemberDocumentService
import retrofit2.HttpException

class ProfileFlowRemoteDataSourceImpl(private val memberDocumentService: MemberDocumentService) :
    ProfileDataSource {
    override suspend fun getFlows(): ProfileFlowListResponse {
        val response = memberDocumentService.getFlows()
        // The non-null assertion means a successful response with an empty body throws a
        // NullPointerException instead of returning.
        if (response.isSuccessful) return response.body()!!

        // HttpException keeps the status code and the raw response, so callers can still read the
        // error body.
        throw HttpException(response)
    }

    override suspend fun getMemberDocuments(memberId: Int): PagedListResponse<ProfileDocumentResponse> {
        val response = memberDocumentService.getMemberDocuments(memberId)
        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }

    override suspend fun createMemberDocument(request: ProfileMemberDocumentRequest): ProfileDocumentResponse {
        val response = memberDocumentService.postMemberDocument(request)
        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }

    override suspend fun updateMemberDocument(
        id: Int,
        request: ProfileMemberDocumentRequest
    ): ProfileDocumentResponse {
        val response = memberDocumentService.patchMemberDocument(id, request)
        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }
}
