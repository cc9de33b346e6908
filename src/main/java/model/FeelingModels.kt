package model

import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import br.com.velrerix.domain.model.feeling.FeelingHistoryStatus
import br.com.velrerix.domain.model.feeling.FeelingHistoryType
import java.util.Date
import java.util.UUID

/** Whether the member may tell how they feel now, as the server answers. */
typealias Feeling = br.com.velrerix.data.network.model.feeling.LatestFeelingResponse

/**
 * The feeling module's configuration, as the server sends it. The schedulers read frequency (the
 * unanswered notifications before the black list), delay (the days between black-list messages)
 * and interval (the days between common notifications); the feeling history screen shows the same
 * values under its own names.
 */
data class FeelingSettings(
    val moduleEnabled: Boolean? = null,
    val isEnabled: Boolean? = null,
    val frequency: Long? = null,
    val delay: Long? = null,
    val interval: Long? = null,
    val createdAt: Long? = null,
) {
    val notificationSendingEnabled: Boolean? get() = isEnabled
    val interventionNotificationFrequency: Long? get() = interval
    val blacklistAfter: Long? get() = frequency
    val recoveryMessageAfter: Long? get() = delay
}

/** A scheduler's record of its notification work, with the date the work runs next. */
data class FeelingHistoryRecord(
    val id: UUID,
    val workManagerType: FeelingHistoryFilterType,
    val feelingHistoryType: FeelingHistoryType,
    val date: Date,
    val status: FeelingHistoryStatus,
    val nextExecution: Date,
)

/** One entry of the feeling history; nextExecution only for a scheduler's work. */
data class FeelingHistory(
    val id: UUID,
    val filterType: FeelingHistoryFilterType,
    val type: FeelingHistoryType,
    val createdAt: Date,
    val status: FeelingHistoryStatus,
    val nextExecution: Date? = null,
)
