/*
 * Exposes feature flags as a cold flow. Each collection fetches the flags from the data source
 * once, maps the response, and emits a single value. flowOn runs both the fetch and the mapping on
 * Dispatchers.IO.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.featureflag.FeatureFlagDataSource
import br.com.velrerix.data.network.model.featureflag.FeatureFlagStatusResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.service.ConfigService
import mapper.EntityMapper

class FeatureFlagRepositoryImpl(
    private val featureFlagRemoteDatasource: FeatureFlagDataSource,
    private val mapper: EntityMapper<FeatureFlagStatusResponse, Any>,
) : ConfigService {
    override suspend fun getFeatureFlags() = flow {
        val response = featureFlagRemoteDatasource.getFeatureFlags()
        val mapped = mapper.map(response)
        emit(mapped)
    }.flowOn(Dispatchers.IO)
}
