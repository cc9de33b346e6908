package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.live.CheckLiveEventResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;

public interface LiveService {

    /**
     * Suspend counterpart of VelreRixApi.checkLiveEvents on the same endpoint. It returns a
     * Response instead of a Call.
     */
    @GET("v1/velrerix_channel/is_live/")
    @Nullable
    Object getCheckLiveEvents(@NotNull Continuation<? super Response<CheckLiveEventResponse>> continuation);
}
