/*
 * Declares one Retrofit suspend call that reads the feature flag status; the caller gets the
 * Response and checks its status before using the body.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.featureflag.FeatureFlagStatusResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;

public interface FeatureFlagService {
    @GET("v1/feature_flag/status/")
    @Nullable
    Object getStatus(@NotNull Continuation<? super Response<FeatureFlagStatusResponse>> continuation);
}
