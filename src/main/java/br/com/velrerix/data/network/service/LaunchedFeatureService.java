/*
 * Fetches news entries about launched features through two suspend Retrofit calls: one for the
 * app, keyed by a version number, and one for the control panel, keyed by a date string.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.launched_feature.LaunchedFeatureResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LaunchedFeatureService {

    /**
     * version is a primitive int, so it is always sent.
     */
    @GET("v1/launched_feature/app/")
    @Nullable
    Object getAppNews(@Query("version") int version, @NotNull Continuation<? super Response<PagedListResponse<LaunchedFeatureResponse>>> continuation);

    @GET("v1/launched_feature/control_panel/")
    @Nullable
    Object getPanelNews(@Query("since_date") @NotNull String since_date, @NotNull Continuation<? super Response<PagedListResponse<LaunchedFeatureResponse>>> continuation);

}
