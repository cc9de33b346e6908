package br.com.velrerix.presentation.feeling.work_manager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Reschedules the daily and the black list feeling notifications.
 */
class FeelingCheckWorker(appContext: Context, params: WorkerParameters) :
    Worker(appContext, params),
    KoinComponent {

    /**
     * Koin resolves both schedulers lazily, on first access in doWork.
     */
    val dailyScheduler: DailyNotificationScheduler by inject()
    val blackListScheduler: BlackListNotificationScheduler by inject()

    override fun doWork(): Result {
        dailyScheduler.reschedule()
        blackListScheduler.reschedule()

        // Success is reported whatever the schedulers end up enqueueing.
        return Result.success()
    }

    companion object {
        const val MAX_COUNT = 8

        /**
         * Has the check run once a day, the first time as soon as there is a network (it reads the
         * feeling configuration from the server). A check already enqueued is kept.
         */
        fun enqueue(context: Context) {
            val request = PeriodicWorkRequestBuilder<FeelingCheckWorker>(1, TimeUnit.DAYS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("br.com.velrerix.feeling_check_worker", ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
