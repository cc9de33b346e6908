/*
 * Wraps two remote news lookups, one keyed by an integer version and one by a date string, as cold
 * flows that each emit a single list of domain features. Both follow the same path: fetch a paged
 * response inside unsafeApiCall, map each entry with LaunchedFeatureMapper, then emit.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.launched_feature.LaunchedFeatureDataSource
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.launched_feature.LaunchedFeatureResponse
import br.com.velrerix.data.network.util.unsafeApiCall
import br.com.velrerix.domain.model.launched_feature.LaunchedFeature
import featuremapper.LaunchedFeatureMapper
import kotlinx.coroutines.flow.flow
import repositories.LaunchedFeatureRepository

class LaunchedFeatureRepositoryImpl(
    private val remoteDataSource: LaunchedFeatureDataSource
) : LaunchedFeatureRepository {
    /**
     * Nothing is fetched until the flow is collected, and each new collection repeats the request.
     */
    override fun getAppNews(version: Int) = flow<List<LaunchedFeature>> {
        unsafeApiCall {
            val response: PagedListResponse<LaunchedFeatureResponse> = remoteDataSource.getAppNews(version)
            // When objects is null, the flow emits an empty list rather than skipping the emit, so
            // a collector still gets a value.
            emit(response.objects?.map(LaunchedFeatureMapper::map) ?: emptyList())
        }
    }

    override fun getPanelNews(sinceDate: String) = flow<List<LaunchedFeature>> {
        unsafeApiCall {
            val response: PagedListResponse<LaunchedFeatureResponse> = remoteDataSource.getPanelNews(sinceDate)
            emit(response.objects?.map(LaunchedFeatureMapper::map) ?: emptyList())
        }
    }
}
