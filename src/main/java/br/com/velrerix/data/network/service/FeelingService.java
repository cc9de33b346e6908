/*
 * Declares Retrofit suspend endpoints for feeling records: reading the configuration, checking the
 * can_answer_now action, creating a record and updating one. postFeeling and patchFeeling take the
 * same FeelingRequest body, so one request model serves both create and change.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.feeling.FeelingConfigurationResponse;
import br.com.velrerix.data.network.model.feeling.FeelingRequest;
import br.com.velrerix.data.network.model.feeling.FeelingResponse;
import br.com.velrerix.data.network.model.feeling.LatestFeelingResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FeelingService {
    /**
     * Reads the configuration from the config/intercession path.
     */
    @GET("v1/config/intercession/")
    @Nullable
    Object getFeelingConfiguration(@NotNull Continuation<? super Response<FeelingConfigurationResponse>> continuation);

    /**
     * Reads the can_answer_now action and parses the reply as LatestFeelingResponse.
     */
    @GET("v1/feeling_record/can_answer_now/")
    @Nullable
    Object getFeeling(@NotNull Continuation<? super Response<LatestFeelingResponse>> continuation);

    /**
     * Creates a record from the body and reads it back as a FeelingResponse.
     */
    @POST("v1/feeling_record/")
    @Nullable
    Object postFeeling(@Body @NotNull FeelingRequest feelingRequest, @NotNull Continuation<? super Response<FeelingResponse>> continuation);

    /**
     * Applies a partial update to the record with this id and reads the result back as a
     * FeelingResponse.
     */
    @PATCH("v1/feeling_record/{id}/")
    @Nullable
    Object patchFeeling(@Path("id") int feelingId, @Body @NotNull FeelingRequest feelingRequest, @NotNull Continuation<? super Response<FeelingResponse>> continuation);

}
