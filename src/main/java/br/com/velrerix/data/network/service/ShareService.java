/*
 * Declares one suspending Retrofit POST. It sends a ShareContentRequest as the body, converted by
 * the configured Retrofit converter, and returns a ShareContentResponse through the Continuation.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.share.ShareContentRequest;
import br.com.velrerix.data.network.model.share.ShareContentResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShareService {

    @Nullable
    @POST("v1/share_content/")
    Object postShare(
            @Body @NotNull ShareContentRequest shareContentRequest,
            @NotNull Continuation<? super Response<ShareContentResponse>> continuation
    );
}
