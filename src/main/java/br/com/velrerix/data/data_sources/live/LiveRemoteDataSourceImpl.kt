/*
 * Fetches the live-event check from LiveService, returning its body or throwing HttpException.
 */
package br.com.velrerix.data.data_sources.live

import br.com.velrerix.data.network.model.live.CheckLiveEventResponse
import br.com.velrerix.data.network.service.LiveService
import retrofit2.HttpException

class LiveRemoteDataSourceImpl(
    private val service: LiveService
) : LiveEventsDataSource {
    override suspend fun getCheckLiveEvents(): CheckLiveEventResponse {
        return service.getCheckLiveEvents().let { response ->
            if (!response.isSuccessful || response.body() == null) throw HttpException(response)
            response.body()!!
        }
    }

}
