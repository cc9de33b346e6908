/*
 * Retrofit calls for news: the category list, a paged news list and a single news item. Each
 * method is a Kotlin suspending call whose result comes back through the Continuation as a
 * Retrofit Response, so non-2xx statuses arrive in the Response and are not thrown.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.News;
import br.com.velrerix.models.NewsCategory;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NewsService {

    @Nullable
    @GET("v1/velrerix_category/?disabled=false&limit=0")
    Object getNewsCategories(@NotNull Continuation<? super Response<BaseListResponse<NewsCategory>>> continuation);

    @Nullable
    @GET("v2/velrerix_group_page/{news_id}/")
    Object getNewsDetail(@Path("news_id") int newsId, @NotNull Continuation<? super Response<News>> continuation);

    /**
     * Fixed filters sit in the path's query string, and Retrofit appends the parameters after
     * them. A null tagId leaves page__categories out of the URL entirely.
     */
    @Nullable
    @GET("v2/velrerix_group_page/?page__published=1&section=news&app_active=true")
    Object getNews(
            @Query("subgroup__app_id") @NotNull String appId,
            @Query("offset") long offset,
            @Query("page__categories") @Nullable Long tagId,
            @NotNull Continuation<? super Response<PagedListResponse<News>>> continuation);
}
