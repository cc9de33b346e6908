/*
 * Serves the settings screen. The menu is read from a local source using a Context and mapped
 * synchronously. Delete-account reasons and account deletion go to the remote source, and both
 * return cold flows moved to Dispatchers.IO, so a request is sent only when a collector starts and
 * again on every new collection.
 */
package br.com.velrerix.data.repository

import android.content.Context
import br.com.velrerix.data.data_sources.settings.SettingsDataSource
import br.com.velrerix.data.data_sources.settings.SettingsLocalDataSource
import br.com.velrerix.data.network.model.settings.DeleteAccountPayloadRequest
import br.com.velrerix.data.network.util.unsafeApiCall
import br.com.velrerix.models.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import listmappers.DeleteAccountReasonPagedListMapper
import mapper.EntityMapper
import mappers.SettingsMenuItemMapper
import app.service.SettingsRepository
import account.DeleteAccountPayload

class SettingsRepositoryImpl(
    private val localDataSource: SettingsLocalDataSource,
    private val remoteDataSource: SettingsDataSource,
    private val settingsMenuItemResponseToEntityMapper: SettingsMenuItemMapper,
    private val deleteAccountPayloadToRequestMapper: EntityMapper<DeleteAccountPayload, DeleteAccountPayloadRequest>,
    private val deleteAccountReasonResponsePagedListToEntityMapper: DeleteAccountReasonPagedListMapper
) : SettingsRepository {
    /**
     * This is not a flow and switches no dispatcher, so the local read and the mapping both run on
     * the calling thread.
     */
    override fun getSettingsMenu(context: Context): List<SettingsMenuItemEntity> {
        return settingsMenuItemResponseToEntityMapper.map(localDataSource.getSettingsMenu(context))
    }

    /**
     * Each collection fetches the reasons for the given group once and emits the single mapped
     * result.
     */
    override fun getDeleteAccountReasons(group: Int): Flow<DeleteAccountReasonEntity> = flow {
        val deleteAccountReasons = remoteDataSource.getDeleteAccountReasons(group)
        emit(deleteAccountReasonResponsePagedListToEntityMapper.map(deleteAccountReasons))
    }.flowOn(Dispatchers.IO)

    override fun deleteUserAccount(deleteAccountPayload: DeleteAccountPayload): Flow<Message> {
        // The payload is mapped eagerly, on the caller's thread and before any collector exists.
        // Only the network call inside the flow is deferred.
        val mappedDeleteAccountPayload = deleteAccountPayloadToRequestMapper.map(deleteAccountPayload)

        return flow {
            // The emit happens within the unsafeApiCall block, so whether anything is emitted when
            // the call fails depends on that wrapper.
            unsafeApiCall {
                val deleteMessage = remoteDataSource.deleteUserAccount(mappedDeleteAccountPayload)
                emit(deleteMessage)
            }
        }.flowOn(Dispatchers.IO)
    }
}
