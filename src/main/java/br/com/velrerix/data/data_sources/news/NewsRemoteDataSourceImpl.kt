/*
 * Fetches news pages, categories and single items through NewsService, returning each response
 * body; an error status or a null body both become a thrown HttpException.
 */
package br.com.velrerix.data.data_sources.news

import br.com.velrerix.data.network.service.NewsService
import retrofit2.HttpException

class NewsRemoteDataSourceImpl(
    private val newsService: NewsService,
) : NewsDataSource {
    override suspend fun getNews(
        appId: String,
        offset: Long,
        categoryId: Long?,
    ) = newsService.getNews(appId, offset, categoryId).let { response ->
        if (!response.isSuccessful || response.body() == null) throw HttpException(response)
        // The null check above means this !! cannot throw, so callers always get a non-null body.
        response.body()!!
    }

    override suspend fun getNewsCategories() = newsService.getNewsCategories().let { response ->
        if (!response.isSuccessful || response.body() == null) throw HttpException(response)
        response.body()!!
    }

    override suspend fun getNewsDetail(id: Int) = newsService.getNewsDetail(id).let { response ->
        if (!response.isSuccessful || response.body() == null) throw HttpException(response)
        response.body()!!
    }
}
