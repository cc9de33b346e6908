/*
 * Sends a share request through ShareService and unwraps the Retrofit response. The private
 * extension below turns any non-2xx status into an HttpException; on success the body is returned.
 */
package br.com.velrerix.data.data_sources.share

import br.com.velrerix.data.network.model.share.ShareContentRequest
import br.com.velrerix.data.network.service.ShareService
import retrofit2.HttpException
import retrofit2.Response

class ShareRemoteDataSourceImpl(
    private val shareService: ShareService
) : ShareDataSource {

    /**
     * The !! throws a NullPointerException if a 2xx response has no body.
     */
    override suspend fun postShare(request: ShareContentRequest) =
        shareService.postShare(request).throwIfNotSuccessful().body()!!
}

// Throws an HttpException for any non-2xx response, otherwise passes the response through.
private fun <T> Response<T>.throwIfNotSuccessful(): Response<T> {
    if (!isSuccessful) {
        throw HttpException(this)
    }
    return this
}
