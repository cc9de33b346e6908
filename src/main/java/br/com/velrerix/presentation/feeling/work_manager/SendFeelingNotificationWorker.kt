/*
 * Runs one feeling notification in the background and records the attempt. doWork requires a
 * signed-in user and picks the notification type from the input data. It shows the notification
 * and logs it to analytics, then saves a history entry marked success or error. The dependencies
 * are resolved lazily through Koin on first use.
 */
package br.com.velrerix.presentation.feeling.work_manager

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import br.com.velrerix.domain.model.feeling.FeelingHistoryStatus
import br.com.velrerix.domain.model.feeling.FeelingHistoryType
import br.com.velrerix.presentation.feeling.notification.FeelingNotificationManager
import domain.FeelingAnalytics
import domain.FeelingHistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.FeelingHistory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import session.UserSession
import java.util.Date
import java.util.UUID

internal class SendFeelingNotificationWorker(appContext: Context, params: WorkerParameters) : Worker(appContext, params), KoinComponent {
    override fun doWork(): Result {
        // Without a user, the worker fails before showing anything, and no history entry is saved.
        if (UserSession.getInstance().getUser() == null) return Result.failure()

        // A missing or unrecognised type value falls back to COMMON rather than failing.
        val type = when (inputData.getString("br.com.velrerix.feeling_notification_worker_type")) {
            "br.com.velrerix.feeling_notification_worker_type_black_list" -> FeelingNotificationManager.NotificationType.BLACK_LIST
            "br.com.velrerix.feeling_notification_worker_type_remember" -> FeelingNotificationManager.NotificationType.REMEMBER
            else -> FeelingNotificationManager.NotificationType.COMMON
        }

        val result: Result = try {
            notificationManager.showNotification(type)
            feelingAnalytics.logNotificationSent()

            val data = workDataOf("br.com.velrerix.feeling_notification_worker_type" to type.name)

            // On success, the output data carries the enum name of the type actually shown under
            // the same key.
            Result.success(data)
        } catch (e: Exception) {
            Result.failure()
        }

        // The entry is saved whether the notification worked or not. Its status comes from the
        // result above, so a failed analytics call is also recorded as ERROR.
        saveNotificationInfo(
            createFeelingHistory(
                type = type,
                status = if (result is Result.Success) FeelingHistoryStatus.SUCCESS else FeelingHistoryStatus.ERROR,
            ),
        )

        return result
    }

    private fun createFeelingHistory(
        type: FeelingNotificationManager.NotificationType,
        status: FeelingHistoryStatus,
    ): FeelingHistory {
        return FeelingHistory(
            id = UUID.randomUUID(),
            filterType = FeelingHistoryFilterType.NOTIFICATION,
            type = when (type) {
                FeelingNotificationManager.NotificationType.BLACK_LIST -> FeelingHistoryType.BLACKLIST
                else -> FeelingHistoryType.RECURRENT
            },
            createdAt = Date(),
            status = status,
        )
    }

    private val notificationManager: FeelingNotificationManager by inject()
    private val feelingAnalytics: FeelingAnalytics by inject()

    private val feelingHistoryRepository: FeelingHistoryRepository by inject()

    private fun saveNotificationInfo(feelingHistory: FeelingHistory) {
        // The save runs in a new scope on Dispatchers.Default, so doWork returns its result
        // without waiting for it to finish.
        CoroutineScope(Dispatchers.Default).launch {
            feelingHistoryRepository.save(listOf(feelingHistory))
        }
    }
}
