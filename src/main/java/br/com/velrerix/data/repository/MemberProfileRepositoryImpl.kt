/*
 * Adapts the member profile data source to the MemberProfileService interface, converting between
 * network request and response models and domain models through injected mappers. Each method
 * builds its request, calls the data source inside safeApiCall and returns its output as
 * Result.Success from that block. The class holds no mutable state: the data source and every
 * mapper come from the constructor.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.member_profile.MemberProfileDataSource
import br.com.velrerix.data.network.model.member_profile.ContestationRequest
import br.com.velrerix.data.network.model.member_profile.ContestationResponse
import br.com.velrerix.data.network.model.member_profile.MemberProfileRequest
import br.com.velrerix.data.network.model.member_profile.MemberProfileResponse
import br.com.velrerix.data.network.util.safeApiCall
import repository.MemberProfileService
import contestation.Contestation
import br.com.velrerix.domain.model.member_profile.MemberProfile
import java.util.HashMap
import mapper.EntityMapper

class MemberProfileRepositoryImpl(
    private val dataSource: MemberProfileDataSource,
    private val memberProfileResponseToEntityMapper: EntityMapper<MemberProfileResponse, MemberProfile>,
    private val contestationToRequestMapper: EntityMapper<Contestation, ContestationRequest>,
    private val contestationResponseToEntityMapper: EntityMapper<ContestationResponse, Contestation>,
) : MemberProfileService {

    /**
     * The args map goes into MemberProfileRequest unchanged, and whatever the data source returns
     * is discarded.
     */
    override suspend fun updateMemberProfile(
        memberResourceUri: String,
        args: HashMap<String, Any?>
    ): Result<Unit> {
        return safeApiCall {
            val request = MemberProfileRequest(
                args = args
            )

            dataSource.updateMemberProfile(memberResourceUri, request)

            // Reached only when the update call completes without throwing, so Unit is the only
            // payload a caller gets on success.
            Result.Success(Unit)
        }
    }

    override suspend fun getMemberProfile(memberResourceUri: String): Result<MemberProfile> {
        return safeApiCall {
            val response = dataSource.getMemberProfile(memberResourceUri)
            Result.Success(memberProfileResponseToEntityMapper.map(response))
        }
    }

    override suspend fun sendContestation(contestation: Contestation): Result<Contestation> {
        return safeApiCall {
            // The domain contestation is mapped to a request before sending, and the caller
            // receives a new Contestation built from the response rather than the one passed in.
            val request = contestationToRequestMapper.map(contestation)
            val response = dataSource.sendContestation(request)
            Result.Success(contestationResponseToEntityMapper.map(response))
        }
    }
}
