/*
 * Suspending Retrofit calls for the terms of use tied to subscription plans. One fetches the
 * pending terms, and the other posts their acceptance.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseBody;
import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseResponse;
import br.com.velrerix.data.network.model.termsofuse.TermsOfUseListResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface TermsOfUseService {

    @Nullable
    @GET("v1/subscription_plan/pending_terms_of_use/")
    Object getTermsOfUse(@NotNull Continuation<? super Response<TermsOfUseListResponse>> continuation);

    /**
     * The path holds no id, so what gets accepted is whatever the AcceptTermsOfUseBody carries.
     */
    @Nullable
    @POST("v1/subscription_plan/accept_terms_of_use/")
    Object acceptAllTermsOfUse(
            @Body @NotNull AcceptTermsOfUseBody acceptTermsOfUseBody,
            @NotNull Continuation<? super Response<AcceptTermsOfUseResponse>> continuation
    );
}
