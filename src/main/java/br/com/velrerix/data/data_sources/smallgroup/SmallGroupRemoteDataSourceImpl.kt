/*
 * Wraps SmallGroupService calls that list small groups or associate and disassociate one, turning
 * each Retrofit response into its body. Every call first passes through this file's private
 * throwIfNotSuccessful, so a non-2xx status reaches callers as an HttpException rather than as a
 * Response to inspect.
 */
package br.com.velrerix.data.data_sources.smallgroup

import br.com.velrerix.data.network.model.smallgroup.AssociateSmallGroupRequest
import br.com.velrerix.data.network.service.SmallGroupService
import retrofit2.HttpException
import retrofit2.Response

class SmallGroupRemoteDataSourceImpl(
    private val smallGroupService: SmallGroupService
) : SmallGroupDataSource {

    /**
     * Every body()!! in this class throws a NullPointerException when a 2xx response arrives
     * without a body.
     */
    override suspend fun getSmallGroups(
        limit: Int,
        offset: Int,
        hasContentOf: String?
    ) = smallGroupService.getSmallGroups(limit, offset, hasContentOf).throwIfNotSuccessful().body()!!

    override suspend fun getAvailableSmallGroups(limit: Int, offset: Int) =
        smallGroupService.getAvailableSmallGroups(limit, offset).throwIfNotSuccessful().body()!!

    override suspend fun getMySmallGroups(limit: Int, offset: Int, approved: Boolean) =
        smallGroupService.getMySmallGroups(limit, offset, approved).throwIfNotSuccessful()
            .body()!!

    override suspend fun associateSmallGroup(request: AssociateSmallGroupRequest) =
        smallGroupService.associateSmallGroup(request).throwIfNotSuccessful().body()!!

    /**
     * Only the status is checked here and the body is never read, so a successful response with an
     * empty body does not throw.
     */
    override suspend fun disassociateSmallGroup(id: Long) {
        smallGroupService.disassociateSmallGroup(id).throwIfNotSuccessful()
    }
}

// Throws an HttpException for any non-2xx response, otherwise passes the response through.
private fun <T> Response<T>.throwIfNotSuccessful(): Response<T> {
    if (!isSuccessful) {
        throw HttpException(this)
    }
    return this
}
