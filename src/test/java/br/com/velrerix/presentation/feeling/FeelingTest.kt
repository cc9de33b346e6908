/*
 * Tests the feeling notification feature: the check worker that schedules notifications from the
 * intercession configuration, the delays to the next sending and the notification worker. It also
 * covers the history screen in Compose. Workers run through WorkManager and are polled until
 * finished, while schedules are read from WorkManager tags and from history entries marked
 * SCHEDULER and LOADING. The stub rule has order 0, so it is set up before the Compose rule.
 */
package br.com.velrerix.presentation.feeling

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import br.com.velrerix.data.data_sources.feeling.FeelingLocalStore
import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import br.com.velrerix.domain.model.feeling.FeelingHistoryStatus
import br.com.velrerix.domain.model.feeling.FeelingHistoryType
import br.com.velrerix.presentation.feeling.feeling_history.FeelingHistoryActivity
import br.com.velrerix.presentation.feeling.work_manager.BlackListNotificationScheduler
import br.com.velrerix.presentation.feeling.work_manager.DailyNotificationScheduler
import br.com.velrerix.presentation.feeling.work_manager.FeelingCheckWorker
import br.com.velrerix.presentation.feeling.work_manager.SendFeelingNotificationWorker
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.signIn
import br.com.velrerix.testing.waitUntil
import dates.DateUtils
import domain.FeelingHistoryRepository
import java.util.Calendar
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class FeelingTest {
    @get:Rule(order = 0)
    val stub = StubApiRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    private fun configure(enabled: Boolean, blacklistAfter: Int, recoveryAfter: Int, interval: Int) =
        stub.api.put(
            "v1/config/intercession",
            """{"module_enabled": true, "notification_sending_enabled": $enabled, "blacklist_after": $blacklistAfter,
               "recovery_message_after": $recoveryAfter, "intervention_notification_frequency": $interval, "created_at": 1700000000000}""",
        )

    /** Has WorkManager run the work now and answers how it ended. */
    private fun run(request: OneTimeWorkRequest): WorkInfo {
        WorkManager.getInstance(app).enqueue(request)
        // WorkInfo is read again for the return because the polled copy is not kept.
        waitUntil { WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state.isFinished }
        return WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!
    }

    /** Runs the feeling check, with that many days since the last answer. */
    private fun check(answeredCounter: Int) {
        // The check reads this counter as the days since the last answer, so it must be set before
        // the worker runs.
        GlobalContext.get().get<FeelingLocalStore>().lastAnsweredCounter = answeredCounter
        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequestBuilder<FeelingCheckWorker>().build()).state)
    }

    private fun enqueued(kind: String) = WorkManager.getInstance(app)
        .getWorkInfosByTag("br.com.velrerix.feeling_${kind}_worker_tag").get().filter { it.state == WorkInfo.State.ENQUEUED }

    private fun history() = GlobalContext.get().get<FeelingHistoryRepository>().getAll()

    private fun scheduled(type: FeelingHistoryType) =
        history().filter { it.filterType == FeelingHistoryFilterType.SCHEDULER && it.type == type && it.status == FeelingHistoryStatus.LOADING }

    @Test
    fun theAppsCheckSchedulesTheCommonNotificationThenTheRememberOne() {
        val check = WorkManager.getInstance(app).getWorkInfosForUniqueWork("br.com.velrerix.feeling_check_worker").get()
        // The unique check work is already enqueued when the test starts.
        assertEquals(WorkInfo.State.ENQUEUED, check.single().state)

        configure(enabled = true, blacklistAfter = 3, recoveryAfter = 7, interval = 1)
        check(0)
        GlobalContext.get().get<DailyNotificationScheduler>().reschedule()
        GlobalContext.get().get<DailyNotificationScheduler>().reschedule()
        // One configuration request from the check plus one per reschedule gives at least three.
        waitUntil { stub.api.requests().count { "intercession" in it } >= 3 }
        // The enqueued work's ids must equal those in the history, so the history tracks the same
        // work, and two reschedules leave a single one.
        waitUntil { enqueued("common").isNotEmpty() && enqueued("common").map { it.id } == scheduled(FeelingHistoryType.RECURRENT).map { it.id } }
        assertEquals(1, enqueued("common").size)
        assertTrue(enqueued("black_list").isEmpty())
        assertTrue(UserSession.getInstance().getBoolean("FEELING_MODULE_ENABLED", false))

        // A counter of 3 reaches blacklist_after, which replaces the common sending with the black
        // list one.
        check(3)
        waitUntil { scheduled(FeelingHistoryType.BLACKLIST).isNotEmpty() }
        assertTrue(enqueued("common").isEmpty())
        assertEquals(1, enqueued("black_list").size)
        assertTrue(enqueued("black_list").single().initialDelayMillis <= TimeUnit.DAYS.toMillis(1))
    }

    @Test
    fun aDisabledOrUnreadableConfigurationSchedulesNothing() {
        configure(enabled = false, blacklistAfter = 3, recoveryAfter = 7, interval = 1)
        check(5)
        // module_enabled is true even with sending disabled, so the flag is still set.
        waitUntil { UserSession.getInstance().getBoolean("FEELING_MODULE_ENABLED", false) }

        stub.api.fail("v1/config/intercession", 500, "{}")
        check(0)
        // Waits for the checks' configuration requests to be served, then idles the main looper so
        // anything posted runs before the queues are read.
        waitUntil { stub.api.requests().count { "intercession" in it } == 4 }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(enqueued("common").isEmpty() && enqueued("black_list").isEmpty())
    }

    @Test
    fun onAMondayAtHalfPastNineTheNextSendingsAreTomorrowAndNextMondayAtNine() {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val now = utc.timeInMillis
        utc.set(Calendar.HOUR_OF_DAY, 9)
        utc.set(Calendar.MINUTE, 30)
        // (MONDAY − weekday + 10) % 7 − 3 gives the nearest Monday, between −3 and +3 days. A
        // Thursday (5) gives (2 − 5 + 10) % 7 − 3 = −3, the Monday before, and a Sunday (1) gives
        // +1.
        utc.add(Calendar.DAY_OF_YEAR, (Calendar.MONDAY - utc[Calendar.DAY_OF_WEEK] + 10) % 7 - 3)
        val original = TimeZone.getDefault()
        // The zone offset is the gap from now to that Monday at 09:30 UTC, so the local clock
        // reads Monday 09:30. At most about four days in milliseconds, it fits an Int.
        TimeZone.setDefault(SimpleTimeZone((utc.timeInMillis - now).toInt(), "monday"))
        try {
            val daily = GlobalContext.get().get<DailyNotificationScheduler>().timeUntilNotification
            val blackList = GlobalContext.get().get<BlackListNotificationScheduler>().millisUntilNextMonday()
            // The next sendings are at 09:00, one day and one week on, so 23 h 30 min and 6 d 23 h
            // 30 min. The 60 s tolerance covers the seconds left in the clock and the time the
            // test takes.
            assertEquals(TimeUnit.MINUTES.toMillis(23 * 60 + 30).toDouble(), daily.toDouble(), 60_000.0)
            assertEquals(TimeUnit.MINUTES.toMillis(6 * 24 * 60 + 23 * 60 + 30).toDouble(), blackList.toDouble(), 60_000.0)
        } finally {
            // The default zone is global, so it is restored even when an assertion fails.
            TimeZone.setDefault(original)
        }
    }

    private fun sendNotification(type: String) = run(
        OneTimeWorkRequestBuilder<SendFeelingNotificationWorker>()
            .setInputData(workDataOf("br.com.velrerix.feeling_notification_worker_type" to "br.com.velrerix.feeling_notification_worker_type_$type"))
            .build()
    )

    @Test
    fun theNotificationWorkerShowsTheNotificationAndRecordsItForALoggedPersonOnly() {
        // No person is signed in, so the worker fails.
        assertEquals(WorkInfo.State.FAILED, sendNotification("remember").state)
        stub.signIn()

        // The output names the kind that was sent.
        assertEquals("REMEMBER", sendNotification("remember").outputData.getString("br.com.velrerix.feeling_notification_worker_type"))
        assertEquals("BLACK_LIST", sendNotification("black_list").outputData.getString("br.com.velrerix.feeling_notification_worker_type"))
        waitUntil { history().size == 2 }
        // A remember sending is recorded in the history as RECURRENT.
        assertEquals(setOf(FeelingHistoryType.RECURRENT, FeelingHistoryType.BLACKLIST), history().map { it.type }.toSet())
        assertTrue(history().all { it.filterType == FeelingHistoryFilterType.NOTIFICATION && it.status == FeelingHistoryStatus.SUCCESS })

        // Two notifications were sent, yet only one is left posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Estamos com você", notification.extras.getString(Notification.EXTRA_TITLE))
        val opens = shadowOf(notification.contentIntent).savedIntent
        // The content intent opens the app with the feeling notification flag set.
        assertTrue(opens.getBooleanExtra("br.com.velrerix.presentation.feeling.bundle_feeling_notification", false))
    }

    /**
     * Polls the semantics tree for up to 5 s until any node shows the text.
     */
    private fun waitForText(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun assertShown(vararg texts: String) = texts.forEach { compose.onNodeWithText(it).assertExists() }

    @Test
    fun theHistoryShowsEachConfigurationWithItsNextSending() {
        configure(enabled = true, blacklistAfter = 3, recoveryAfter = 7, interval = 1)
        check(0)
        waitUntil { scheduled(FeelingHistoryType.RECURRENT).isNotEmpty() }
        val next = scheduled(FeelingHistoryType.RECURRENT).single().nextExecution!!
        val createdAt = Date(1700000000000)
        val scenario = ActivityScenario.launch(FeelingHistoryActivity::class.java)
        waitForText("Dados atualizados")
        // Interval 1 shows as "1 dia", blacklist 3 as "3 notificações" and recovery 7 as "7 dias",
        // followed by the next sending and the creation time.
        assertShown("Ativado", "1 dia", "3 notificações", "7 dias", DateUtils.formatDate(next),
            "Criada em ${DateUtils.formatDate(createdAt)} às ${DateUtils.formatTime(createdAt)}")
        scenario.close()

        GlobalContext.get().get<DailyNotificationScheduler>().cancelWork()
        // Once the work is cancelled, the scheduled entry leaves the history.
        waitUntil { scheduled(FeelingHistoryType.RECURRENT).isEmpty() }
        configure(enabled = false, blacklistAfter = 1, recoveryAfter = 2, interval = 3)
        ActivityScenario.launch(FeelingHistoryActivity::class.java)
        waitForText("Dados atualizados")
        // Counts take the singular only at one, so interval 3 shows "3 dias" while blacklist 1
        // shows "1 notificação".
        assertShown("Desativado", "3 dias", "1 notificação", "2 dias", "Nenhum envio agendado")
    }

    @Test
    fun theHistoryShowsTheErrorAndRetries() {
        stub.api.fail("v1/config/intercession", 500, "{}")
        ActivityScenario.launch(FeelingHistoryActivity::class.java)
        waitForText("Não foi possível carregar a configuração das notificações.")
        compose.onNodeWithText("Tentar novamente").performClick()
        // The retry sends a second configuration request, which fails again and shows the same
        // error.
        waitUntil { stub.api.requests().count { "intercession" in it } == 2 }
        waitForText("Não foi possível carregar a configuração das notificações.")
    }
}
