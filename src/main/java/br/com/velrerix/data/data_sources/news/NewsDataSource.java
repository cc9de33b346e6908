/*
 * Declares coroutine-shaped news reads: categories arrive as a BaseListResponse, news items as a
 * PagedListResponse.
 */
package br.com.velrerix.data.data_sources.news;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.News;
import br.com.velrerix.models.NewsCategory;

import kotlin.coroutines.Continuation;

public interface NewsDataSource {
    Object getNewsCategories(Continuation<? super BaseListResponse<NewsCategory>> continuation);
    /**
     * offset is a long and there is no limit argument; the boxed categoryId may be null.
     */
    Object getNews(
            String appId,
            long offset,
            Long categoryId,
            Continuation<? super PagedListResponse<News>> continuation
    );
    Object getNewsDetail(int id, Continuation<? super News> continuation);
}
