/*
 * Calls MemberProfileService to update, read or contest a member profile, returning each response
 * body and throwing HttpException, which carries the response, on any non-2xx status.
 */
package br.com.velrerix.data.data_sources.member_profile

import br.com.velrerix.data.network.model.member_profile.ContestationRequest
import br.com.velrerix.data.network.model.member_profile.MemberProfileRequest
import br.com.velrerix.data.network.service.MemberProfileService
import retrofit2.HttpException

class MemberProfileRemoteDataSourceImpl(
    private val memberProfileService: MemberProfileService,
) : MemberProfileDataSource {
    /**
     * The request is sent as its hashMap, not as the object itself.
     */
    override suspend fun updateMemberProfile(
        memberResourceUri: String,
        request: MemberProfileRequest,
    ) = memberProfileService.updateMemberProfile(
        memberResourceUri,
        request.hashMap,
    ).let { response ->
        if (!response.isSuccessful) throw HttpException(response)
        // Reached only on a 2xx status; a null body here still fails the !! assertion with a
        // NullPointerException rather than HttpException.
        response.body()!!
    }

    override suspend fun getMemberProfile(memberResourceUri: String) =
        memberProfileService.getMemberProfile(memberResourceUri).let { response ->
            if (!response.isSuccessful) throw HttpException(response)
            response.body()!!
        }

    override suspend fun sendContestation(request: ContestationRequest) =
        memberProfileService.sendContestation(request).let { response ->
            if (!response.isSuccessful) throw HttpException(response)
            response.body()!!
        }
}
