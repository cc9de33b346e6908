package br.com.velrerix.data.network.model.feeling

/** The feeling module's configuration (v1/config/intercession/); created_at in milliseconds. */
data class FeelingConfigurationResponse(
    val module_enabled: Boolean? = null,
    val notification_sending_enabled: Boolean? = null,
    val blacklist_after: Long? = null,
    val recovery_message_after: Long? = null,
    val intervention_notification_frequency: Long? = null,
    val created_at: Long? = null,
)

/** id: the record to update; feeling: the answer, when one is sent. */
data class FeelingRequest(val id: Int? = null, val feeling: Int? = null)

class FeelingResponse

class LatestFeelingResponse
