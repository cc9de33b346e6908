package br.com.velrerix.presentation.feeling.work_manager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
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
    }
}
