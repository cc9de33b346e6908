/*
 * Works out when the next daily feeling notification is due, always 09:00:00 today or tomorrow,
 * and stores the feeling settings. Frequency, delay and interval sit in the companion, so every
 * instance and subclass shares one copy. initFeelingConfiguration overwrites that copy before
 * calling the caller's setup callback, so setup sees the new values.
 */
package br.com.velrerix.presentation.feeling.work_manager

import domain.FeelingSettingsRepository
import usecase.GetLastFeelingAnsweredCounter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import model.FeelingSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import session.UserSession
import java.util.Calendar

abstract class SendFeelingNotificationScheduler(
    val getLastFeelingAnsweredCounter: GetLastFeelingAnsweredCounter,
) : KoinComponent, CoroutineScope {

    companion object {
        var frequency: Long = 2
        var delay: Long = 10
        var interval: Long = 1
    }

    /**
     * SupervisorJob keeps the scope usable if one collection fails. Main means the settings
     * collector and setup run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var configurationJob: Job? = null

    private val settings: FeelingSettingsRepository by inject()

    fun getNextNotificationTime(): Calendar {
        val now = Calendar.getInstance()

        // After 9 o'clock the next notification goes to the following day
        if (isPastMorningHour(now)) {
            // Example: at 08:59 the target stays today at 09:00. At 09:00 or 14:30 it moves to
            // tomorrow at 09:00. A lenient Calendar carries 31 December into the next year.
            now.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR) + 1)
        }

        return setTimeToNine(now)
    }

    /**
     * From 9 o'clock on, today's 09:00 has passed.
     */
    private fun isPastMorningHour(now: Calendar) = now.get(Calendar.HOUR_OF_DAY) >= 9

    val timeUntilNotification: Long get() {
        val now = Calendar.getInstance()
        val targetCalendar = getNextNotificationTime()
        // The result is positive, and at most about one day, because the target is always set
        // after the moment taken here.
        return targetCalendar.timeInMillis - now.timeInMillis
    }

    fun lastFeelingAnsweredCounter(): Int = getLastFeelingAnsweredCounter()

    abstract fun shouldSchedule(lastFeelingAnsweredCount: Int, frequency: Long): Boolean

    /**
     * A new call replaces the collection of the previous one. A configuration that can't be read
     * leaves nothing scheduled until the next call.
     */
    fun initFeelingConfiguration(setup: (FeelingSettings) -> Unit) {
        configurationJob?.cancel()
        configurationJob = scope.launch {
            settings.getSettings().catch { }.collect {
                // A field left null in the received settings keeps its previous shared value.
                // moduleEnabled is the exception: when it is null, the module is stored as
                // disabled.
                frequency = it.frequency ?: frequency
                delay = it.delay ?: delay
                interval = it.interval ?: interval
                UserSession.getInstance().putBoolean("FEELING_MODULE_ENABLED", it.moduleEnabled ?: false)

                setup(it)
            }
        }
    }

    fun isFrequencyDisabled(): Boolean {
        // A frequency or delay of zero is read as that feature being switched off.
        return frequency == 0L
    }

    fun isDelayDisabled(): Boolean {
        return delay == 0L
    }

    fun setTimeToNine(calendar: Calendar): Calendar {
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }

        return calendar
    }
}
