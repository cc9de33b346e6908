/*
 * Reads and updates a member profile whose location the caller supplies as a path, and posts a
 * contestation request.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.member_profile.ContestationRequest;
import br.com.velrerix.data.network.model.member_profile.ContestationResponse;
import br.com.velrerix.data.network.model.member_profile.MemberProfileResponse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MemberProfileService {

    /**
     * The encoded path is pasted directly before latest_version/, so it must end in a slash: a
     * path of x/7/ yields x/7/latest_version/?show_pending_alteration=member&show_documents=true.
     */
    @GET("{path}latest_version/?show_pending_alteration=member&show_documents=true")
    @Nullable
    Object getMemberProfile(@Path(value = "path", encoded = true) @NotNull String path, @NotNull Continuation<? super Response<MemberProfileResponse>> continuation);

    /**
     * The PATCH goes to the path itself, and attrs is a loose map, so only the keys the caller
     * puts in it are sent.
     */
    @PATCH("{path}")
    @Nullable
    Object updateMemberProfile(@Path(value = "path", encoded = true) @NotNull String path, @Body @NotNull HashMap<String, Object> attrs, @NotNull Continuation<? super Response<Unit>> continuation);

    @POST("v1/pending_alteration_observation/")
    @Nullable
    Object sendContestation(@Body @NotNull ContestationRequest contestationRequest, @NotNull Continuation<? super Response<ContestationResponse>> continuation);

}
