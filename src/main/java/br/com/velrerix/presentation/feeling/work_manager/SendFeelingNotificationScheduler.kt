package br.com.velrerix.presentation.feeling.work_manager

import domain.FeelingSettingsRepository
import domain.GetLastFeelingAnsweredCounter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import model.LiveRemoteDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import session.UserSession
import java.util.Calendar

internal abstract class SendFeelingNotificationScheduler(
    val getLastFeelingAnsweredCounter: GetLastFeelingAnsweredCounter,
) : KoinComponent, CoroutineScope {

    companion object {
        var frequency: Long = 2
        var delay: Long = 10
        var interval: Long = 1
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val settings: FeelingSettingsRepository by inject()

    fun getNextNotificationTime(): Calendar {
        val now = Calendar.getInstance()

        // After 9 o'clock the next notification goes to the following day
        if (isPastMorningHour(now)) {
            // Calendar is lenient by default, so adding a day on 31 December rolls over into the
            // next year.
            now.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR) + 1)
        }

        return setTimeToNine(now)
    }

    /**
     * Strictly greater than 9, so any time within the 9 o'clock hour still targets today at 09:00.
     */
    private fun isPastMorningHour(now: Calendar) = now.get(Calendar.HOUR_OF_DAY) > 9

    /**
     * Example: at 14:00 the target is 09:00 tomorrow, giving 19 h = 68,400,000 ms.
     */
    fun getTimeUntilNotification(): Long {
        val now = Calendar.getInstance()
        val targetCalendar = getNextNotificationTime()
        return targetCalendar.timeInMillis - now.timeInMillis
    }

    fun initFeelingConfiguration(setup: (LiveRemoteDataSource) -> Unit) {
        scope.launch {
            settings.getSettings().collect {
                // Null fields keep the current value. These companion values are shared by every
                // instance.
                frequency = it.frequency ?: frequency
                delay = it.delay ?: delay
                interval = it.interval ?: interval
                UserSession.getInstance().putBoolean("FEELING_MODULE_ENABLED", it.moduleEnabled ?: false)

                setup(it)
            }
        }
    }

    fun isFrequencyDisabled(): Boolean {
        return frequency == 0L
    }

    fun isDelayDisabled(): Boolean {
        return delay == 0L
    }

    /**
     * Mutates and returns the same calendar. Milliseconds are left unchanged.
     */
    fun setTimeToNine(calendar: Calendar): Calendar {
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }

        return calendar
    }
}
