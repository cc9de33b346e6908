/*
 * Sends shared content to the remote source. The notification request is mapped to the network
 * request type and posted, and the response is mapped back to a domain entity wrapped in
 * Result.Success.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.share.ShareDataSource
import br.com.velrerix.data.network.model.share.ShareContentRequest
import br.com.velrerix.data.network.model.share.ShareContentResponse
import br.com.velrerix.data.network.util.safeApiCall
import app.service.ShareRepository
import br.com.velrerix.domain.model.share.ShareContent as ShareContentEntity
import mapper.EntityMapper
import notification.NotificationRequest

class ShareRepositoryImpl(
    private val remoteDataSource: ShareDataSource,
    private val shareContentResponseToEntityMapper: EntityMapper<ShareContentResponse, ShareContentEntity>,
    private val shareContentToRequestMapper: EntityMapper<NotificationRequest, ShareContentRequest>
) : ShareRepository {
    override suspend fun postShare(shareContent: NotificationRequest): Result<ShareContentEntity> = safeApiCall {
        // Both mappers run inside the safeApiCall block, so an exception thrown while mapping
        // reaches that wrapper the same way a network failure does.
        val mappedShareContent = shareContentToRequestMapper.map(shareContent)
        val response = remoteDataSource.postShare(mappedShareContent)
        Result.Success(shareContentResponseToEntityMapper.map(response))
    }
}
