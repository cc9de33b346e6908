/*
 * Wraps the remote feeling endpoints: creating an answer, updating one by id, and reading the
 * latest feeling and the configuration. Every method calls the service, throws HttpException on a
 * non-2xx status, and otherwise returns the body asserted non-null.
 */
package br.com.velrerix.data.data_sources.feeling

import br.com.velrerix.data.network.model.feeling.FeelingConfigurationResponse
import br.com.velrerix.data.network.model.feeling.FeelingRequest
import br.com.velrerix.data.network.model.feeling.FeelingResponse
import br.com.velrerix.data.network.model.feeling.LatestFeelingResponse
import br.com.velrerix.data.network.service.FeelingService
import retrofit2.HttpException

class FeelingRemoteDataSourceImpl(private val service: FeelingService) : FeelingDataSource {
    override suspend fun answerFeeling(request: FeelingRequest): FeelingResponse {
        // A request whose id is null is sent with 0 as the path id, while the request itself still
        // carries the null id.
        val response = service.patchFeeling(request.id ?: 0, request)

        if (!response.isSuccessful) {
            throw HttpException(response)
        }

        return response.body()!!
    }

    override suspend fun getFeeling(): LatestFeelingResponse {
        val response = service.getFeeling()

        if (!response.isSuccessful) {
            throw HttpException(response)
        }

        return response.body()!!
    }

    override suspend fun getFeelingConfiguration(): FeelingConfigurationResponse {
        val response = service.getFeelingConfiguration()

        if (!response.isSuccessful) {
            throw HttpException(response)
        }

        return response.body()!!
    }

    /**
     * Unlike answerFeeling, no id is passed separately, so request.id is not used here.
     */
    override suspend fun postFeeling(request: FeelingRequest): FeelingResponse {
        val response = service.postFeeling(request)

        if (!response.isSuccessful) {
            throw HttpException(response)
        }

        return response.body()!!
    }
}
