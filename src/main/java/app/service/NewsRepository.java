package app.service;

import br.com.velrerix.common.model.Result;
import br.com.velrerix.models.News;

import entity.CategoryType;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import paging.Page;

public interface NewsRepository {
    Flow<News> getNewsDetail(int newsId);
    /**
     * category is a boxed Long, so null can be passed; bundleId and offset are required.
     */
    Object getNews(String bundleId, long offset, Long category, Continuation<? super Result<Page<News>>> continuation);
    Object getNewsCategories(Continuation<? super Result<List<CategoryType>>> continuation);
}
