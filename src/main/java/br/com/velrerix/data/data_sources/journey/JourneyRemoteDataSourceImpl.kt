package br.com.velrerix.data.data_sources.journey

import br.com.velrerix.data.network.model.journey.AbandonJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.CompletedJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.JourneyTrailApi
import br.com.velrerix.data.network.model.journey.JourneyTrailDetailApi
import br.com.velrerix.data.network.model.journey.JourneyTrailRoutRequest
import br.com.velrerix.data.network.model.journey.JourneyTrailsApi
import br.com.velrerix.data.network.service.JourneyService
import retrofit2.HttpException

/**
 * Every call returns the body on a 2xx status and otherwise throws HttpException built from the
 * response, so callers can read its status code.
 */
class JourneyRemoteDataSourceImpl(
    private val service: JourneyService
) : JourneyDataSource {

    override suspend fun getAvailableJourneyTrail(): JourneyTrailsApi {
        val response = service.getAvailableJourneyTrail()

        // body() is null for an empty 2xx reply, and !! then throws NullPointerException rather
        // than HttpException.
        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }

    override suspend fun startJourneyTrailPlan(request: JourneyTrailRoutRequest): JourneyTrailApi {
        val response = service.startJourneyTrailPlan(request)

        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }

    override suspend fun getJourneyTrailDetail(id: Long): JourneyTrailDetailApi {
        val response = service.getJourneyTrailDetail(id)

        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }

    override suspend fun completeStepJourneyTrail(
        id: Long,
        request: CompletedJourneyTrailRequest
    ): JourneyTrailApi? {
        val response = service.completeStepJourneyTrail(id, request)

        // Despite the nullable return type, a 2xx reply with an empty body throws
        // NullPointerException here, so null is never returned.
        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }

    override suspend fun abandonJourneyTrail(
        id: Long,
        request: AbandonJourneyTrailRequest
    ): JourneyTrailApi {
        val response = service.abandonJourneyTrail(id, request)

        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }

    /**
     * Same rule for the nullable list call: an empty successful body throws instead of returning
     * null.
     */
    override suspend fun getJourneyTrailList(): JourneyTrailApi? {
        val response = service.getJourneyTrail()

        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }
}
