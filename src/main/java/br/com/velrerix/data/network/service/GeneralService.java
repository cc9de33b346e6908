/*
 * Declares Retrofit suspend endpoints for app-wide screens: the home payload, menu pages, home
 * shortcuts, live home, transmissions and their reactions, and posting prayer requests and accept
 * Jesus forms. Each call is independent and returns a Retrofit Response. The page limits are fixed
 * in the paths, such as limit=15 for the live calls, and only getTransmissions takes an offset.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.acceptjesus.AcceptJesusRequest;
import br.com.velrerix.data.network.model.acceptjesus.AcceptJesusResponse;
import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.home.HomeResponse;
import br.com.velrerix.data.network.model.home.menu.MenuItemResponse;
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu;
import br.com.velrerix.data.network.model.live.LiveHomeResponse;
import br.com.velrerix.data.network.model.live.LiveReactionPageRequest;
import br.com.velrerix.data.network.model.live.LiveReactionSummaryPageResponse;
import br.com.velrerix.data.network.model.live.LiveTransmissionResponse;
import br.com.velrerix.data.network.model.requestprayer.RequestPrayerRequest;
import br.com.velrerix.data.network.model.requestprayer.RequestPrayerResponse;
import br.com.velrerix.models.BaseListResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GeneralService {
    /**
     * total_news is fixed at 12 in the path. When totalLatestPreaches is null, it is omitted,
     * so the server default applies.
     */
    @GET("v2/home/app/{version}/?total_news=12")
    @Nullable
    Object getHome(
        @Path("version") @Nullable String version,
        @Query("total_latest_preaches") @Nullable Integer totalLatestPreaches,
        @NotNull Continuation<? super Response<HomeResponse>> continuation
    );

    /**
     * The reply uses BaseListResponse from the app models package, not the PagedListResponse that
     * getTransmissions uses.
     */
    @GET("v1/page_sorter/render_menu/?limit=0")
    @Nullable
    Object getMenuPages(@NotNull Continuation<? super Response<BaseListResponse<InstitutionalPageGroupMenu>>> continuation);

    /**
     * Shortcuts arrive as a plain JSON array, with no paged wrapper.
     */
    @GET("v1/shortcut/mobile_view/")
    @Nullable
    Object getHomeShortcuts(@NotNull Continuation<? super Response<List<MenuItemResponse>>> continuation);

    /**
     * The fixed limit caps the live home request at 15.
     */
    @GET("v2/velrerix_channel/home_live/?limit=15")
    @Nullable
    Object getLiveHome(@NotNull Continuation<? super Response<LiveHomeResponse>> continuation);

    /**
     * Reads the reaction summary of one transmission. postLiveReactions uses the same path and
     * reply type, so both calls give the same summary shape.
     */
    @GET("v1/transmission/{transmissionId}/reactions/")
    @Nullable
    Object getLiveReactions(@Path("transmissionId") long transmissionId, @NotNull Continuation<? super Response<LiveReactionSummaryPageResponse>> continuation);

    /**
     * Pages upcoming transmissions 15 at a time, so offset moves in steps of 15: 0, 15, 30.
     */
    @GET("v2/velrerix_channel/next_transmissions?limit=15")
    @Nullable
    Object getTransmissions(@Query("offset") long offset, @NotNull Continuation<? super Response<PagedListResponse<LiveTransmissionResponse>>> continuation);

    /**
     * Posts a reaction body for the transmission and reads a LiveReactionSummaryPageResponse back.
     */
    @POST("v1/transmission/{transmissionId}/reactions/")
    @Nullable
    Object postLiveReactions(@Path("transmissionId") long transmissionId, @Body @NotNull LiveReactionPageRequest body, @NotNull Continuation<? super Response<LiveReactionSummaryPageResponse>> continuation);

    /**
     * Posts a prayer request and reads a RequestPrayerResponse.
     */
    @POST("v1/velrerix_prayer_request/")
    @Nullable
    Object sendRequestPrayer(@Body @NotNull RequestPrayerRequest requestPrayerRequest, @NotNull Continuation<? super Response<RequestPrayerResponse>> continuation);

    /**
     * Posts an AcceptJesusRequest to the member_profiles accept_jesus action and reads an
     * AcceptJesusResponse.
     */
    @POST("v1/member_profiles/accept_jesus/")
    @Nullable
    Object sendAcceptJesus(@Body @NotNull AcceptJesusRequest acceptJesusRequest, @NotNull Continuation<? super Response<AcceptJesusResponse>> continuation);
}
