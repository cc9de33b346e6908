/*
 * Serves news pages, news categories and single news items from a remote data source. The two
 * suspend methods run the call inside safeApiCall and wrap the mapped output in Result.Success.
 * The detail method instead returns a cold Flow that emits the raw item through unsafeApiCall and
 * runs upstream on the IO dispatcher.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.news.NewsDataSource
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.data.network.util.unsafeApiCall
import br.com.velrerix.models.News
import br.com.velrerix.models.NewsCategoryResponse
import domain.NewsService
import entity.CategoryType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mappers.ListMapper
import paging.Page
import paging.PagedListMapper

class NewsRepositoryImpl(
    private val newsRemoteDataSource: NewsDataSource,
    private val pagedListResponseToPagedListMapper: PagedListMapper<News, News>,
    private val newsCategoryToCategoryTypeMapper: ListMapper<NewsCategoryResponse, CategoryType>,
) : NewsService {
    /**
     * Offset and the nullable category are forwarded unchanged, and the paged response goes
     * through a PagedListMapper whose input and output types are both News.
     */
    override suspend fun getNews(bundleId: String, offset: Long, category: Long?): Result<Page<News>> =
        safeApiCall {
            Result.Success(
                pagedListResponseToPagedListMapper.map(
                    newsRemoteDataSource.getNews(
                        bundleId,
                        offset,
                        category
                    )
                )
            )
        }

    override suspend fun getNewsCategories(): Result<List<CategoryType>?> =
        safeApiCall {
            // Only the objects list of the categories response is mapped, and every other field of
            // that response is dropped.
            Result.Success(
                newsCategoryToCategoryTypeMapper.map(newsRemoteDataSource.getNewsCategories().objects)
            )
        }

    /**
     * Nothing is fetched until the flow is collected, and each collection repeats the request.
     * flowOn(Dispatchers.IO) moves the data source call off the collector's dispatcher, and the
     * item is emitted without any mapper.
     */
    override fun getNewsDetail(newsId: Int): Flow<News?> = flow {
        unsafeApiCall {
            emit(newsRemoteDataSource.getNewsDetail(newsId))
        }
    }.flowOn(Dispatchers.IO)
}
