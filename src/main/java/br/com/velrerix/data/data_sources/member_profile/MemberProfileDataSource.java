package br.com.velrerix.data.data_sources.member_profile;

import br.com.velrerix.data.network.model.member_profile.ContestationRequest;
import br.com.velrerix.data.network.model.member_profile.MemberProfileRequest;

import kotlin.coroutines.Continuation;

public interface MemberProfileDataSource {
    Object getMemberProfile(String tpDocument, Continuation continuation);
    Object sendContestation(ContestationRequest body, Continuation continuation);
    /**
     * Takes the same tpDocument String as getMemberProfile, plus the update body.
     */
    Object updateMemberProfile(String tpDocument, MemberProfileRequest body, Continuation continuation);
}
