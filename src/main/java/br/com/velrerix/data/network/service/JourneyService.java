/*
 * Declares Retrofit endpoints for trails: listing trails open to the user and the user's own
 * connections, starting a connection, loading or abandoning one, and marking a step done. The
 * trailing Continuation makes each method a Kotlin suspend function, so it must be called from a
 * coroutine. Because results are wrapped in Response, an HTTP error status comes back as a
 * Response whose isSuccessful is false rather than as an exception.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.journey.AbandonJourneyTrailRequest;
import br.com.velrerix.data.network.model.journey.AvailableJourneyTrailResponse;
import br.com.velrerix.data.network.model.journey.CompletedJourneyTrailRequest;
import br.com.velrerix.data.network.model.journey.JourneyTrailDetailResponse;
import br.com.velrerix.data.network.model.journey.JourneyTrailResponse;
import br.com.velrerix.data.network.model.journey.JourneyTrailRoutRequest;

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

public interface JourneyService {

    @GET("v2/trail/available_trails/?limit=0&order_by=name")
    @Nullable
    Object getAvailableJourneyTrail(@NotNull Continuation<? super Response<PagedListResponse<AvailableJourneyTrailResponse>>> continuation);

    @GET("v2/trail_connection/my_connections/?limit=0&order_by=trail__name")
    @Nullable
    Object getJourneyTrail(@NotNull Continuation<? super Response<PagedListResponse<JourneyTrailResponse>>> continuation);

    /**
     * The value fills the v2/trail_connection/ segment, so it is a connection id, the same kind
     * abandonJourneyTrail takes, whatever the parameter name says.
     */
    @GET("v2/trail_connection/{trailId}/")
    @Nullable
    Object getJourneyTrailDetail(@Path("trailId") long trailId, @NotNull Continuation<? super Response<JourneyTrailDetailResponse>> continuation);

    @POST("v2/trail_connection/{idTrailDetails}/abandon_trail/")
    @Nullable
    Object abandonJourneyTrail(@Path("idTrailDetails") long idTrailDetails, @Body @NotNull AbandonJourneyTrailRequest abandonJourneyTrailRequest, @NotNull Continuation<? super Response<Unit>> continuation);

    @POST("v2/trail_connection/create_connection/")
    @Nullable
    Object startJourneyTrailPlan(@Body @NotNull JourneyTrailRoutRequest journeyTrailRoutRequest, @NotNull Continuation<? super Response<JourneyTrailDetailResponse>> continuation);

    /**
     * The id here names a step connection under v2/step_connection/, a separate resource from the
     * trail connections above; the Unit body means success carries no parsed data.
     */
    @PATCH("v2/step_connection/{stepConnectionsId}/")
    @Nullable
    Object completeStepJourneyTrail(@Path("stepConnectionsId") long stepConnectionsId, @NotNull @Body CompletedJourneyTrailRequest completedJourneyTrailRequest, @NotNull Continuation<? super Response<Unit>> continuation);
}
