/*
 * Reads and posts reactions for one live id through GeneralService, returning the decoded summary
 * page or throwing an HttpException that carries the failed response.
 */
package br.com.velrerix.data.data_sources.live

import br.com.velrerix.data.network.model.live.LiveReactionPageRequest
import br.com.velrerix.data.network.model.live.LiveReactionSummaryPageResponse
import br.com.velrerix.data.network.service.GeneralService
import retrofit2.HttpException

class LiveReactionRemoteDataSourceImpl(private val service: GeneralService) : LiveReactionDataSource {

    override suspend fun getLiveReactions(liveId: Long): LiveReactionSummaryPageResponse {
        return service.getLiveReactions(liveId).let { response ->
            if (!response.isSuccessful) throw HttpException(response)
            response.body()!!
        }
    }

    /**
     * The request object goes to the service unchanged, and the reply is the same summary page
     * type that getLiveReactions returns.
     */
    override suspend fun postLiveReactions(liveId: Long, liveReactionPageRequest: LiveReactionPageRequest): LiveReactionSummaryPageResponse {
        return service.postLiveReactions(liveId, liveReactionPageRequest).let { response ->
            if (!response.isSuccessful) throw HttpException(response)
            response.body()!!
        }
    }
}
