/*
 * Reads and posts reactions for a transmission through the remote data source, wrapping each
 * mapped result in Result.Success inside safeApiCall. Both calls produce the same summary page:
 * for a post, liveReactionMapper first turns the item list into a LiveReactionPageRequest, and the
 * reply goes through the summary page mapper just like a fetch.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.live.LiveReactionDataSource
import br.com.velrerix.data.network.model.live.LiveReactionPageRequest
import br.com.velrerix.data.network.util.safeApiCall
import livemapper.LiveReactionMapper
import livemapper.LiveReactionSummaryPageMapper
import livemodel.LiveReactionItem
import repositories.LiveReactionRepository

class LiveReactionRepositoryImpl(
    private val liveReactionRemoteDataSource: LiveReactionDataSource,
    private val liveReactionSummaryPageMapper: LiveReactionSummaryPageMapper,
    private val liveReactionMapper: LiveReactionMapper
) : LiveReactionRepository {
    override suspend fun retrieveLiveReactions(transmissionId: Long) = safeApiCall {
        Result.Success(liveReactionSummaryPageMapper.map(liveReactionRemoteDataSource.getLiveReactions(transmissionId)))
    }

    /**
     * The whole list is sent in one request body, with transmissionId passed beside it.
     */
    override suspend fun postLiveReactions(transmissionId: Long, list: List<LiveReactionItem>) = safeApiCall {
        Result.Success(
            liveReactionSummaryPageMapper.map(
                liveReactionRemoteDataSource.postLiveReactions(
                    transmissionId,
                    LiveReactionPageRequest(liveReactionMapper.map(list))
                )
            )
        )
    }
}
