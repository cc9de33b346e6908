/*
 * Fetches live-event data from the network and wraps each outcome in a Result by running the work
 * inside safeApiCall. The live-status check goes through LiveEventsDataSource and a mapper. The
 * transmissions page and the live home both go through GeneralService. Each of those two checks
 * the HTTP response before mapping its body.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.live.LiveEventsDataSource
import br.com.velrerix.data.network.model.live.CheckLiveEventResponse
import br.com.velrerix.data.network.model.live.LiveHomeResponse
import br.com.velrerix.data.network.model.live.LiveTransmissionResponse
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeApiCall
import domain.LiveRepository
import listmapper.AnyPagedListMapper
import live.LiveEventStatus
import mapper.EntityMapper
import paging.PageMeta
import paging.getOffset
import retrofit2.HttpException

class LiveRepositoryImpl(
    private val generalService: GeneralService,
    private val liveRemoteDataSource: LiveEventsDataSource,
    private val mapperLiveHome: EntityMapper<LiveHomeResponse, List<LiveTransmissionResponse>>,
    private val mapperPagedTransmissions: AnyPagedListMapper,
    private val mapperCheckLiveEvent: EntityMapper<CheckLiveEventResponse, LiveEventStatus>,
) : LiveRepository {
    override suspend fun getCheckLiveEvent() =
        safeApiCall {
            val checkLiveEvent =
                mapperCheckLiveEvent.map(
                    liveRemoteDataSource.getCheckLiveEvents(),
                )

            // isLive() can be null, so comparing it to true turns null into false and the Success
            // holds a plain Boolean.
            Result.Success(checkLiveEvent.isLive() == true)
        }

    override suspend fun getLiveTransmissions(pageMeta: PageMeta?): Result<Any> {
        // With no page meta, the request starts at offset 0, which is the first page.
        val offset = pageMeta?.getOffset() ?: 0L

        return safeApiCall {
            val response = generalService.getTransmissions(offset)
            // A 2xx response can still have a null body, so both checks are needed; the !! on the
            // next line relies on them.
            if (response.isSuccessful && response.body() != null) {
                Result.Success(mapperPagedTransmissions.map(response.body()!!))
            } else {
                // A non-2xx response or an empty body is thrown as HttpException inside the
                // safeApiCall block instead of being returned as a Result.
                throw HttpException(response)
            }
        }
    }

    override suspend fun getLiveHome(): Result<Any> =
        safeApiCall {
            val response = generalService.getLiveHome()
            if (response.isSuccessful && response.body() != null) {
                // The home response is mapped to a list of transmissions, with the same status and
                // body check as the paged call.
                Result.Success(mapperLiveHome.map(response.body()!!))
            } else {
                throw HttpException(response)
            }
        }
}
