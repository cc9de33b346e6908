package domain

import android.content.Context
import core.AnalyticsEvent

/**
 * Stand-in for the feeling module's analytics, which this build doesn't have: the event goes to
 * the app log through core.AnalyticsEvent.
 */
class FeelingAnalytics(private val context: Context) {
    fun logNotificationSent() = AnalyticsEvent().send(context, "feeling_notification_sent")
}
