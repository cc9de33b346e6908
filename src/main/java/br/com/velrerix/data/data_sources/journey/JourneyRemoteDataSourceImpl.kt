/*
 * Wraps each journey trail endpoint of the Retrofit service behind JourneyDataSource. Every method
 * makes one suspend call, returns the body when the status succeeds, and otherwise throws
 * HttpException built from that response. No state is kept between calls, so they can run in any
 * order, and callers handle failures through exceptions rather than status checks.
 */
package br.com.velrerix.data.data_sources.journey

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.journey.AbandonJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.AvailableJourneyTrailResponse
import br.com.velrerix.data.network.model.journey.CompletedJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.JourneyTrailDetailResponse
import br.com.velrerix.data.network.model.journey.JourneyTrailResponse
import br.com.velrerix.data.network.model.journey.JourneyTrailRoutRequest
import br.com.velrerix.data.network.service.JourneyService
import retrofit2.HttpException

/**
 * Holds only the injected service, so each method goes straight to the network.
 */
class JourneyRemoteDataSourceImpl(
    private val service: JourneyService
) : JourneyDataSource {

    override suspend fun getAvailableJourneyTrail(): PagedListResponse<AvailableJourneyTrailResponse> {
        val response = service.getAvailableJourneyTrail()

        // isSuccessful means a 2xx status; a 2xx reply with a null body throws
        // NullPointerException here instead of HttpException.
        if (response.isSuccessful) return response.body()!!

        // HttpException keeps the status code and error response, so callers can read why the
        // request failed.
        throw HttpException(response)
    }

    override suspend fun startJourneyTrailPlan(request: JourneyTrailRoutRequest): JourneyTrailDetailResponse {
        val response = service.startJourneyTrailPlan(request)

        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }

    override suspend fun getJourneyTrailDetail(id: Long): JourneyTrailDetailResponse {
        val response = service.getJourneyTrailDetail(id)

        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }

    override suspend fun completeStepJourneyTrail(
        id: Long,
        request: CompletedJourneyTrailRequest
    ) {
        val response = service.completeStepJourneyTrail(id, request)

        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }

    override suspend fun abandonJourneyTrail(
        id: Long,
        request: AbandonJourneyTrailRequest
    ) {
        val response = service.abandonJourneyTrail(id, request)

        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }

    /**
     * Delegates to the service's getJourneyTrail call, with the same success and failure handling.
     */
    override suspend fun getCurrentJourneyTrail(): PagedListResponse<JourneyTrailResponse> {
        val response = service.getJourneyTrail()

        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }
}
