/*
 * Fetches launched-feature news pages through LaunchedFeatureService and turns each Retrofit
 * response into its decoded body or an exception. No state is kept between calls, so the two
 * methods can run in any order.
 */
package br.com.velrerix.data.data_sources.launched_feature

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.launched_feature.LaunchedFeatureResponse
import br.com.velrerix.data.network.service.LaunchedFeatureService
import retrofit2.HttpException

class LaunchedFeatureRemoteDataSourceImpl(private val service: LaunchedFeatureService) : LaunchedFeatureDataSource {

    override suspend fun getAppNews(versionCode: Int): PagedListResponse<LaunchedFeatureResponse> {
        return service.getAppNews(versionCode).let { response ->
            if (!response.isSuccessful) throw HttpException(response)
            // A successful response with no body fails here with a NullPointerException from !!
            // rather than an HttpException.
            response.body()!!
        }
    }

    override suspend fun getPanelNews(lastVerified: String): PagedListResponse<LaunchedFeatureResponse> {
        return service.getPanelNews(lastVerified).let { response ->
            if (!response.isSuccessful) throw HttpException(response)
            response.body()!!
        }
    }
}
