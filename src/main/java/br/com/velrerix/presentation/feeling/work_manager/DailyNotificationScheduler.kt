/*
 * Schedules a repeating "common" feeling notification while the answered counter stays within the
 * configured frequency, and records every state of that work as history. reschedule cancels the
 * tagged work, then, for each configuration that initFeelingConfiguration delivers, reads the
 * counter, checks shouldSchedule and isEnabled, and calls enqueueNotificationWork. That method
 * enqueues unique periodic work and attaches an observer that turns each WorkManager state into a
 * RECURRENT history record, saved on a background coroutine.
 */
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
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import model.FeelingHistoryRecord

class DailyNotificationScheduler(
    getLastFeelingAnsweredCounter: GetLastFeelingAnsweredCounter,
    private val saveFeelingHistoryUseCase: SaveFeelingHistoryUseCase,
    private val context: Context
) : SendFeelingNotificationScheduler(getLastFeelingAnsweredCounter) {

    /**
     * The getter builds a new SupervisorJob on each access, so scopes built from it share no
     * parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()

    fun enqueueNotificationWork(
        lastFeelingAnsweredCount: Int,
        frequency: Long,
    ) {
        val input = workDataOf(
            "br.com.velrerix.feeling_notification_worker_type" to "br.com.velrerix.feeling_notification_worker_type_common"
        )

        // The work repeats every interval days, and the first run waits timeUntilNotification
        // milliseconds.
        val sendNotificationRequest = PeriodicWorkRequestBuilder<SendFeelingNotificationWorker>(interval, TimeUnit.DAYS)
            .setInitialDelay(timeUntilNotification, TimeUnit.MILLISECONDS)
            .addTag("br.com.velrerix.feeling_common_worker_tag")
            .setInputData(input)
            .build()

        // The work is enqueued only while the counter does not exceed the frequency: with
        // frequency 5, counts 0 to 5 enqueue and 6 does not.
        if (lastFeelingAnsweredCount <= frequency.toInt()) {
            WorkManager.getInstance(context).apply {
                // Replaces the work a concurrent reschedule may have enqueued.
                enqueueUniquePeriodicWork(
                    "br.com.velrerix.feeling_common_worker_tag",
                    ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                    sendNotificationRequest,
                )
                // The unique name makes a later enqueue cancel this work, which finishes it and
                // detaches its observer.
                observeWorkInfo(sendNotificationRequest.id)
            }
        }
    }

    private fun observeWorkInfo(workId: UUID) {
        val workManager = WorkManager.getInstance(context)

        // The work's states are observed until it has finished (a reschedule cancels it).
        val workInfoLiveData = workManager.getWorkInfoByIdLiveData(workId)
        // lateinit lets the lambda refer to its own observer so that it can remove itself.
        lateinit var observer: Observer<WorkInfo?>
        observer = Observer { workInfo ->
            workInfo?.let {
                saveNotificationInfo(workId, it.state.toString())
            }
            // A null WorkInfo makes the check true, as do the finished states SUCCEEDED, FAILED
            // and CANCELLED, so the observer is dropped in those cases.
            if (workInfo?.state?.isFinished != false) workInfoLiveData.removeObserver(observer)
        }
        // observeForever has no lifecycle owner, so the removal above is the only way this
        // observer goes away.
        workInfoLiveData.observeForever(observer)
    }

    private fun saveNotificationInfo(workId: UUID, workInfoState: String) {
        val status = getFeelingHistoryStatus(workInfoState)

        // Each call starts its own scope on Dispatchers.Default, and nothing in this class cancels
        // it.
        CoroutineScope(Dispatchers.Default).launch {
            // nextExecution is now plus interval days; an interval of 1 gives a time 86,400,000 ms
            // later.
            val list = listOf(
                FeelingHistoryRecord(
                    id = workId,
                    workManagerType = FeelingHistoryFilterType.SCHEDULER,
                    feelingHistoryType = FeelingHistoryType.RECURRENT,
                    date = Date(),
                    status = status,
                    nextExecution = Date(Date().time + TimeUnit.DAYS.toMillis(interval))
                )
            )

            saveFeelingHistoryUseCase(list)
        }
    }

    /**
     * ENQUEUED and RUNNING map to LOADING, SUCCEEDED maps to SUCCESS, and BLOCKED, FAILED or
     * CANCELLED map to ERROR.
     */
    private fun getFeelingHistoryStatus(workInfoState: String): FeelingHistoryStatus = when (workInfoState) {
        "SUCCEEDED" -> FeelingHistoryStatus.SUCCESS
        "RUNNING",
        "ENQUEUED" -> FeelingHistoryStatus.LOADING
        else -> FeelingHistoryStatus.ERROR
    }

    /**
     * With frequency 3, a count of 2 schedules, while a count of 3 schedules only if
     * isFrequencyDisabled returns true.
     */
    override fun shouldSchedule(lastFeelingAnsweredCount: Int, frequency: Long): Boolean =
        lastFeelingAnsweredCount < frequency || isFrequencyDisabled()

    fun cancelWork() {
        // The tag matches the unique work name, so this also cancels work enqueued by
        // enqueueNotificationWork.
        WorkManager.getInstance(context).cancelAllWorkByTag("br.com.velrerix.feeling_common_worker_tag")
    }

    /**
     * Clears all scheduled works and observes the remote configuration to schedule them again
     */
    fun reschedule() {
        // cancel all scheduled work before reschedule it
        cancelWork()

        // observe remote configuration for this domain
        initFeelingConfiguration { configuration ->
            // No caso do Scheduler Comum, quando a configuração remota é alterada, devemos verificar se a contagem
            // de dias desde a ultima vez que o usuário respondeu não ultrapasse a frequencia
            val lastFeelingAnsweredCount = lastFeelingAnsweredCounter()

            // A null isEnabled counts as disabled.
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
