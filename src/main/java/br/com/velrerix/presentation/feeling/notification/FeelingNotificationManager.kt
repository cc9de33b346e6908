/*
 * Builds and posts the feeling notification. showNotification registers the channel first, then
 * builds a launcher intent for this package with a boolean extra. It wraps the intent in an
 * immutable PendingIntent and posts the notification under one fixed id, so a new notification
 * replaces one still shown.
 */
package br.com.velrerix.presentation.feeling.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import br.com.velrerix.R

/**
 * Shows the feeling check-in notification. Tapping it opens the app's launcher screen with the
 * extra that makes that screen ask for the user's feeling.
 */
class FeelingNotificationManager(private val context: Context) {
    /**
     * Each type pairs a title string resource with a text string resource.
     */
    enum class NotificationType(val title: Int, val text: Int) {
        BLACK_LIST(R.string.feeling_notification_black_list_title, R.string.feeling_notification_black_list_text),
        REMEMBER(R.string.feeling_notification_remember_title, R.string.feeling_notification_remember_text),
        COMMON(R.string.feeling_notification_common_title, R.string.feeling_notification_common_text),
    }

    fun showNotification(type: NotificationType) {
        val manager = NotificationManagerCompat.from(context)
        // Registering on every call ensures the channel exists before notify. A channel with this
        // id that already exists is updated, not duplicated.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.feeling_notification_channel))
                .build()
        )
        // ACTION_MAIN with CATEGORY_LAUNCHER, limited by setPackage, resolves to this app's
        // launcher activity.
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(context.packageName)
            .putExtra("br.com.velrerix.presentation.feeling.bundle_feeling_notification", true)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every show reuse one PendingIntent and
        // overwrite its extras. Auto-cancel removes the notification when it is tapped.
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(context.getString(type.title))
            .setContentText(context.getString(type.text))
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .setAutoCancel(true)
            .build()
        // Because the id is always 1, this class keeps at most one feeling notification on screen.
        manager.notify(NOTIFICATION_ID, notification)
    }

    private companion object {
        const val CHANNEL = "br.com.velrerix.feeling_notification"
        const val NOTIFICATION_ID = 1
    }
}
