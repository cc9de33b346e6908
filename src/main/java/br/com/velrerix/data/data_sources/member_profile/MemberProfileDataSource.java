/*
 * Declares coroutine-shaped calls for a member profile addressed by a String resource URI, and for
 * contestations. A profile is read with getMemberProfile and written with updateMemberProfile. The
 * update completes with Unit and returns no updated profile, so a caller who needs it must read it
 * again.
 */
package br.com.velrerix.data.data_sources.member_profile;

import br.com.velrerix.data.network.model.member_profile.ContestationRequest;
import br.com.velrerix.data.network.model.member_profile.ContestationResponse;
import br.com.velrerix.data.network.model.member_profile.MemberProfileRequest;
import br.com.velrerix.data.network.model.member_profile.MemberProfileResponse;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface MemberProfileDataSource {
    Object getMemberProfile(String memberResourceUri, Continuation<? super MemberProfileResponse> continuation);
    Object sendContestation(ContestationRequest body, Continuation<? super ContestationResponse> continuation);
    /**
     * Takes the same memberResourceUri as getMemberProfile, plus the update body.
     */
    Object updateMemberProfile(String memberResourceUri, MemberProfileRequest body, Continuation<? super Unit> continuation);
}
