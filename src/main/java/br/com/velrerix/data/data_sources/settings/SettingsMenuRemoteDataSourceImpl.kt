/*
 * Calls SettingsService for the account-deletion flow: it fetches the deletion reasons for a given
 * group and submits the deletion request. Both methods return the body of a successful response
 * and otherwise throw an HttpException carrying the failed response.
 */
package br.com.velrerix.data.data_sources.settings

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.settings.DeleteAccountPayloadRequest
import br.com.velrerix.data.network.model.settings.DeleteAccountReasonResponse
import br.com.velrerix.data.network.service.SettingsService
import br.com.velrerix.models.Message
import retrofit2.HttpException

class SettingsMenuRemoteDataSourceImpl(
    private val settingsService: SettingsService
) : SettingsDataSource {
    override suspend fun getDeleteAccountReasons(
        group: Int
    ): PagedListResponse<DeleteAccountReasonResponse> {
        val response = settingsService.getDeleteAccountReasons(group)
        // Unlike deleteUserAccount, a successful reply without a body fails here with a
        // NullPointerException from the assertion.
        if (response.isSuccessful) return response.body()!!

        throw HttpException(response)
    }

    override suspend fun deleteUserAccount(deleteAccountPayloadRequest: DeleteAccountPayloadRequest): Message {
        val response = settingsService.deleteUserAccount(deleteAccountPayloadRequest)
        // A success with no body (e.g. 204 No Content) gives an empty message.
        if (response.isSuccessful) return response.body() ?: Message()

        throw HttpException(response)
    }
}
