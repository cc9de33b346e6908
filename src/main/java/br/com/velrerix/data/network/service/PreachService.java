/*
 * Retrofit calls for preaches and preach series: categories, paged lists, details, related items,
 * play reports and an access token. Every method suspends and hands back a Retrofit Response
 * through its Continuation. The list endpoints carry a fixed fields query in the path, and
 * Retrofit appends each method's own @Query parameters after it. Nullable parameters are dropped
 * from the URL when null, so callers pass null to leave a filter unset instead of sending an empty
 * value.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.preach.PreachCategoryResponse;
import br.com.velrerix.data.network.model.preach.PreachPlayRequest;
import br.com.velrerix.data.network.model.preach.PreachResponse;
import br.com.velrerix.data.network.model.preach.PreachSeriesResponse;
import br.com.velrerix.data.network.model.user.SoundcloudAccessTokenResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PreachService {

    /**
     * limit and offset are primitives, so they are always sent. The two Boolean filters are added
     * only when non-null, so passing null for both sends neither filter.
     */
    @Nullable
    @GET("v2/preach_category/")
    Object getPreachCategories(
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("preach_series__isnull") @Nullable Boolean seriesIsNull,
            @Query("preach_series__preaches__isnull") @Nullable Boolean seriesPreachesIsNull,
            @NotNull Continuation<? super Response<PagedListResponse<PreachCategoryResponse>>> continuation
    );

    /**
     * The id fills the last path segment. No fields list is sent here, unlike the list endpoints.
     */
    @Nullable
    @GET("v2/velrerix_preach/{preach_id}")
    Object getPreachDetail(@Path("preach_id") int preachId, @NotNull Continuation<? super Response<PreachResponse>> continuation);

    /**
     * Annotation values must be constant expressions, so the fields list is built by joining
     * string constants. Each piece must end with a comma before the join, or two field names would
     * merge into one. Every query parameter is a nullable wrapper type and is omitted when null.
     */
    @Nullable
    @GET("v2/velrerix_preach/?fields=id,title,image,author,author_field_name,can_share," +
            "description,url_audio,url_video,stream_url,slug,is_highlighted,percent," +
            "has_media,media_progress,categories,small_groups_names,exclusive_content")
    Object getPreaches(
            @Query("limit") @Nullable Integer limit,
            @Query("offset") @Nullable Integer offset,
            @Query("series") @Nullable Integer series,
            @Query("order_by") @Nullable String orderBy,
            @Query("is_highlighted") @Nullable Boolean isHighlighted,
            @NotNull Continuation<? super Response<PagedListResponse<PreachResponse>>> continuation
    );

    /**
     * preach_id fills the path ahead of the fixed fields query. limit and offset are always sent,
     * and series_exclude is added only when it is non-null.
     */
    @Nullable
    @GET("v2/velrerix_preach/{preach_id}/more_preaches/?fields=id,title,image,author,author_field_name,can_share," +
            "description,url_audio,url_video,stream_url,slug,is_highlighted,percent," +
            "has_media,media_progress,categories,small_groups_names,exclusive_content")
    Object getRelatedPreaches(
            @Path("preach_id") int preachId,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("series_exclude") @Nullable Integer seriesExclude,
            @NotNull Continuation<? super Response<PagedListResponse<PreachResponse>>> continuation
    );

    /**
     * POST and PATCH use this same path and the same body type. Unit means Retrofit discards the
     * response body, so only the status in the Response carries the outcome.
     */
    @Nullable
    @POST("v2/velrerix_preach/{preach_id}/play/")
    Object postPreachPlay(
            @Path("preach_id") int preachId,
            @Body @NotNull PreachPlayRequest preachPlayRequest,
            @NotNull Continuation<? super Response<Unit>> continuation
    );

    /**
     * Same path and body as postPreachPlay, but sent with the PATCH method.
     */
    @Nullable
    @PATCH("v2/velrerix_preach/{preach_id}/play/")
    Object patchPreachPlay(
            @Path("preach_id") int preachId,
            @Body @NotNull PreachPlayRequest preachPlayRequest,
            @NotNull Continuation<? super Response<Unit>> continuation
    );

    /**
     * small_groups and categories_search are marked encoded, so Retrofit inserts them as given
     * without percent-encoding. A value such as "1,2" keeps its comma literal rather than becoming
     * %2C, and the caller must encode any other reserved characters itself. Every filter is
     * nullable and left out when null, so an all-null call sends only the fields list.
     */
    @Nullable
    @GET("v2/preach_series/?fields=id,title,image,author,first_preach_id," +
            "can_share,description,url_audio,url_video,stream_url,slug,total_preaches," +
            "is_abstract,percent,has_media,categories,exclusive_content,preaches," +
            "small_groups_names")
    Object getPreachSeries(
            @Query("limit") @Nullable Integer limit,
            @Query("offset") @Nullable Integer offset,
            @Query("is_highlighted") @Nullable Boolean isHighlighted,
            @Query(value = "small_groups", encoded = true) @Nullable String smallGroups,
            @Query("search") @Nullable String search,
            @Query("preaches__isnull") @Nullable Boolean preachesIsNull,
            @Query(value = "categories_search", encoded = true) @Nullable String categoriesSearch,
            @Query("is_abstract") @Nullable Boolean isAbstract,
            @Query("has_audio") @Nullable Boolean hasAudio,
            @Query("has_video") @Nullable Boolean hasVideo,
            @Query("has_text") @Nullable Boolean hasText,
            @Query("year_month") @Nullable String yearMonth,
            @Query("day") @Nullable String day,
            @Query("this_month") @Nullable Boolean isThisMonth,
            @Query("this_week") @Nullable Boolean isThisWeek,
            @NotNull Continuation<? super Response<PagedListResponse<PreachSeriesResponse>>> continuation
    );

    /**
     * Same fields list as getPreachSeries, but with only the two paging parameters, each omitted
     * when null.
     */
    @Nullable
    @GET("v2/preach_series/most_popular/?fields=id,title,image,author,first_preach_id," +
            "can_share,description,url_audio,url_video,stream_url,slug,total_preaches," +
            "is_abstract,percent,has_media,categories,exclusive_content,preaches,small_groups_names")
    Object getPreachSeriesMostPopular(
            @Query("limit") @Nullable Integer limit,
            @Query("offset") @Nullable Integer offset,
            @NotNull Continuation<? super Response<PagedListResponse<PreachSeriesResponse>>> continuation
    );

    /**
     * Same shape as getPreachSeriesMostPopular; only the path segment before the fields query
     * differs.
     */
    @Nullable
    @GET("v2/preach_series/recently_added/?fields=id,title,image,author,first_preach_id," +
            "can_share,description,url_audio,url_video,stream_url,slug,total_preaches," +
            "is_abstract,percent,has_media,categories,exclusive_content,preaches," +
            "small_groups_names")
    Object getPreachSeriesRecentlyAdded(
            @Query("limit") @Nullable Integer limit,
            @Query("offset") @Nullable Integer offset,
            @NotNull Continuation<? super Response<PagedListResponse<PreachSeriesResponse>>> continuation
    );

    /**
     * Same shape again, under the recently_played segment. With null limit and offset, the URL
     * carries just the fields query.
     */
    @Nullable
    @GET("v2/preach_series/recently_played/?fields=id,title,image,author,first_preach_id," +
            "can_share,description,url_audio,url_video,stream_url,slug,total_preaches," +
            "is_abstract,percent,has_media,categories,exclusive_content,preaches," +
            "small_groups_names")
    Object getPreachSeriesRecentlyPlayed(
            @Query("limit") @Nullable Integer limit,
            @Query("offset") @Nullable Integer offset,
            @NotNull Continuation<? super Response<PagedListResponse<PreachSeriesResponse>>> continuation
    );

    /**
     * The id fills the path, and no fields query is added.
     */
    @Nullable
    @GET("v2/preach_series/{preach_series_id}")
    Object getPreachSeriesDetail(@Path("preach_series_id") int preachSeriesId, @NotNull Continuation<? super Response<PreachSeriesResponse>> continuation);

    /**
     * Takes no input beyond the Continuation and reads a v1 path, while the other preach calls
     * here use v2.
     */
    @Nullable
    @GET("v1/velrerix_preach/access_token/")
    Object getUserSoundcloudAccessToken(@NotNull Continuation<? super Response<SoundcloudAccessTokenResponse>> continuation);
}
