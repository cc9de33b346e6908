package domain

import br.com.velrerix.data.data_sources.feeling.FeelingDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.FeelingSettings

/**
 * The feeling module's configuration. The flow is cold: it asks the server when collected and
 * emits once; an HTTP error reaches the collector as the data source's HttpException.
 */
class FeelingSettingsRepository(private val dataSource: FeelingDataSource) {
    fun getSettings(): Flow<FeelingSettings> = flow {
        val response = dataSource.getFeelingConfiguration()
        emit(
            FeelingSettings(
                moduleEnabled = response.module_enabled,
                isEnabled = response.notification_sending_enabled,
                frequency = response.blacklist_after,
                delay = response.recovery_message_after,
                interval = response.intervention_notification_frequency,
                createdAt = response.created_at,
            )
        )
    }
}
