/*
 * Fetches feature flag status from the remote service, throwing HttpException for non-2xx
 * responses and otherwise returning the parsed body.
 */
package br.com.velrerix.data.data_sources.featureflag

import br.com.velrerix.data.network.model.featureflag.FeatureFlagStatusResponse
import br.com.velrerix.data.network.service.FeatureFlagService
import retrofit2.HttpException

class FeatureFlagRemoteDatasourceImpl(private val service: FeatureFlagService) : FeatureFlagDataSource {
    override suspend fun getFeatureFlags(): FeatureFlagStatusResponse {
        val response = service.getStatus()

        if (!response.isSuccessful) {
            throw HttpException(response)
        }

        // The body is asserted non-null, so a successful empty body throws NullPointerException.
        return response.body()!!
    }
}
