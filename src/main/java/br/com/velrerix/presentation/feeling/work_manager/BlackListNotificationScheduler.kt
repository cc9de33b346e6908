package br.com.velrerix.presentation.feeling.work_manager

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import usecase.GetLastFeelingAnsweredCounter
import usecase.SaveFeelingHistoryUseCase
import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import br.com.velrerix.domain.model.feeling.FeelingHistoryStatus
import br.com.velrerix.domain.model.feeling.FeelingHistoryType
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import model.FeelingHistoryRecord

class BlackListNotificationScheduler(
    getLastFeelingAnsweredCounter: GetLastFeelingAnsweredCounter,
    private val saveFeelingHistoryUseCase: SaveFeelingHistoryUseCase,
    private val context: Context
) : SendFeelingNotificationScheduler(getLastFeelingAnsweredCounter) {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()

    fun enqueueNotificationWork(
        lastFeelingAnsweredCount: Int,
        frequency: Long,
    ) {
        // A count exactly equal to the frequency gets the "remember" type and the inherited
        // timeUntilNotification delay. A higher count gets the black-list type, first sent next
        // Monday at nine.
        val (type, delay) = if (lastFeelingAnsweredCount == frequency.toInt()) {
            Pair("br.com.velrerix.feeling_notification_worker_type_remember", timeUntilNotification)
        } else {
            Pair("br.com.velrerix.feeling_notification_worker_type_black_list", millisUntilNextMonday())
        }

        val input = workDataOf(
            "br.com.velrerix.feeling_notification_worker_type" to type
        )

        // The repeat interval is the inherited delay in days. The local delay from the line above
        // is only the initial delay in milliseconds.
        val sendNotificationRequest = PeriodicWorkRequestBuilder<SendFeelingNotificationWorker>(SendFeelingNotificationScheduler.delay, TimeUnit.DAYS)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .addTag("br.com.velrerix.feeling_black_list_worker_tag")
            .setInputData(input)
            .build()

        // The request is always built, but it is enqueued only once the count reaches the
        // frequency. Below that, nothing is scheduled.
        if (lastFeelingAnsweredCount >= frequency.toInt()) {
            WorkManager.getInstance(context).apply {
                // Replaces the work a concurrent reschedule may have enqueued.
                enqueueUniquePeriodicWork(
                    "br.com.velrerix.feeling_black_list_worker_tag",
                    ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                    sendNotificationRequest,
                )
                observeWorkInfo(sendNotificationRequest.id)
            }
        }
    }

    fun observeWorkInfo(workId: UUID) {
        val workManager = WorkManager.getInstance(context)

        // Every state change of this work writes another history record under the same work id,
        // until the work has finished (a reschedule cancels it).
        val workInfoLiveData = workManager.getWorkInfoByIdLiveData(workId)
        lateinit var observer: Observer<WorkInfo?>
        observer = Observer { workInfo ->
            workInfo?.let {
                saveNotificationInfo(workId, it.state.toString())
            }
            if (workInfo?.state?.isFinished != false) workInfoLiveData.removeObserver(observer)
        }
        workInfoLiveData.observeForever(observer)
    }

    /**
     * Calculates the milliseconds until the next Monday at nine o'clock.
     */
    fun millisUntilNextMonday(): Long {
        val now = Calendar.getInstance()
        // On a Monday before nine, the target is nine o'clock today.
        val nextMonday = if (isMondayBeforeNine(now)) {
            setTimeToNine(now)
        } else {
            // This advances one day at a time, at least one and at most seven steps. A lenient
            // Calendar carries DAY_OF_YEAR past the year end into the next year.
            do {
                now.set(Calendar.DAY_OF_YEAR, now[Calendar.DAY_OF_YEAR] + 1)
            } while (now[Calendar.DAY_OF_WEEK] != Calendar.MONDAY)

            setTimeToNine(now)
        }

        return kotlin.math.abs(nextMonday.timeInMillis - Date().time)
    }

    fun isMondayBeforeNine(now: Calendar) =
        now[Calendar.DAY_OF_WEEK] == Calendar.MONDAY && now[Calendar.HOUR_OF_DAY] < 9

    fun saveNotificationInfo(workId: UUID, workInfoState: String) {
        val status = getFeelingHistoryStatus(workInfoState)

        CoroutineScope(Dispatchers.Default).launch {
            // The next execution is stamped as now plus the inherited delay in days, e.g. delay 7
            // gives a date one week ahead.
            val list = listOf(
                FeelingHistoryRecord(
                    id = workId,
                    workManagerType = FeelingHistoryFilterType.SCHEDULER,
                    feelingHistoryType = FeelingHistoryType.BLACKLIST,
                    date = Date(),
                    status = status,
                    nextExecution = Date(Date().time + TimeUnit.DAYS.toMillis(delay))
                )
            )

            saveFeelingHistoryUseCase(list)
        }
    }

    /**
     * This maps WorkManager state names. BLOCKED, FAILED and CANCELLED, like any unknown name, all
     * become ERROR.
     */
    fun getFeelingHistoryStatus(workInfoState: String): FeelingHistoryStatus = when (workInfoState) {
        "SUCCEEDED" -> FeelingHistoryStatus.SUCCESS
        "RUNNING",
        "ENQUEUED" -> FeelingHistoryStatus.LOADING
        else -> FeelingHistoryStatus.ERROR
    }

    /**
     * A disabled delay blocks scheduling whatever the count. Otherwise, count 5 with frequency 3
     * schedules, and count 2 does not.
     */
    override fun shouldSchedule(lastFeelingAnsweredCount: Int, frequency: Long): Boolean =
        !isDelayDisabled() && lastFeelingAnsweredCount >= frequency

    fun cancelWork() {
        WorkManager.getInstance(context).cancelAllWorkByTag("br.com.velrerix.feeling_black_list_worker_tag")
    }

    /**
     * Clears all scheduled works and observes the remote configuration to schedule them again
     */
    fun reschedule() {
        // cancel all scheduled work before reschedule it
        cancelWork()

        // observe remote configuration for this domain
        initFeelingConfiguration { configuration ->
            // No caso do Scheduler de Black List, quando a configuração remota é alterada, também devemos verificar
            // a contagem de dias que o usuário não responde e caso ultrapasse a frequencia disparar a notificação
            val lastFeelingAnsweredCount = lastFeelingAnsweredCounter()

            // isEnabled must be exactly true; null counts as disabled.
            val shouldEnqueueWork = shouldSchedule(
                lastFeelingAnsweredCount = lastFeelingAnsweredCount,
                frequency = frequency
            ) && (configuration.isEnabled == true)

            if (shouldEnqueueWork) {
                enqueueNotificationWork(
                    lastFeelingAnsweredCount = lastFeelingAnsweredCount,
                    frequency = frequency
                )
            }
        }
    }
}
