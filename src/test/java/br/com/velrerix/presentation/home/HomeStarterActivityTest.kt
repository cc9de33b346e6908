/*
 * Drives HomeActivity and the screens it opens under Robolectric, with a StubApiRule whose
 * endpoints each test seeds, answers, fails or reads back. Small helpers read the navigation
 * drawer and tabs by title, pop or peek the activities started through the activity's shadow, and
 * confirm the latest AlertDialog before draining the main looper. Most flows are asynchronous, so
 * each step waits on a visible result before asserting. Request codes delivered through
 * receiveResult route the flow back into the activity as a real result would. UserSession is set,
 * or stub.signIn is called, before a result arrives, because the code handling that result reads
 * the signed-in member.
 */
package br.com.velrerix.presentation.home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.R
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.cell.screens.my_cell.MyCellActivity
import br.com.velrerix.presentation.contact_support.ContactUsFragment
import br.com.velrerix.presentation.creditcard.ListCreditCardActivity
import br.com.velrerix.presentation.membershipcard.MembershipCardListActivity
import br.com.velrerix.presentation.notification.NotificationListActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.presentation.settings.SettingsActivity
import br.com.velrerix.presentation.settings.delete_account.DeleteAccountActivity
import br.com.velrerix.presentation.user.login.LoginActivity
import br.com.velrerix.presentation.utils.management.image_picker.ImagePickerBottomSheet
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.signIn
import br.com.velrerix.testing.typeLogin
import br.com.velrerix.testing.waitUntil
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.yalantis.ucrop.UCropActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class HomeStarterActivityTest {
    @get:Rule val stub = StubApiRule()

    /**
     * setup() returns before the drawer menu is filled, so this waits for at least one item; tests
     * that read the drawer right after launch depend on that wait.
     */
    private fun launch(intent: Intent = Intent()): ActivityController<HomeActivity> =
        Robolectric.buildActivity(HomeActivity::class.java, intent).setup().also { controller ->
            waitUntil { controller.get().binding.navigationView.menu.size() > 0 }
        }

    /**
     * toList takes a snapshot in menu order, so a list saved before a reload can be compared with
     * one read after it.
     */
    private val HomeActivity.drawer get() = binding.navigationView.menu.children.map { it.title.toString() }.toList()

    /**
     * Calls the selection handler directly instead of clicking a view; first throws if no item has
     * that exact title, so a renamed or hidden entry fails the test here.
     */
    private fun HomeActivity.tap(title: String) = onNavigationItemSelected(binding.navigationView.menu.children.first { it.title == title })

    /**
     * The !! cannot fail for indexes inside 0 until tabCount.
     */
    private fun HomeActivity.tabs() = binding.homeContent.homeTabs.let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text } }

    /**
     * The shadow's next started activity is removed as it is read, so consecutive calls walk
     * through the activities in the order they were started.
     */
    private fun Activity.nextStarted() = shadowOf(this).nextStartedActivityForResult.intent

    /**
     * Peeks without removing, so a waitUntil on this can be followed by nextStarted() on the same
     * intent.
     */
    private fun Activity.started() = shadowOf(this).peekNextStartedActivityForResult() != null

    /**
     * The cast fails if the latest dialog isn't an AlertDialog; idling the looper runs whatever
     * the click posted before the caller asserts.
     */
    private fun clickPositive() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun startShowsTabsDrawerAndHeaderAndReloadsWithoutDuplicates() {
        stub.api.load(File("stubs/home-seed.json"))
        typeLogin("ana@exemplo.com", "segredo")
        // Login completes asynchronously; the home screen must see the person in the session
        // before it builds the signed-in drawer and header.
        waitUntil { UserSession.getInstance().person != null }
        val home = launch().get()
        // Tabs arrive after the menu, so launch()'s wait alone is not enough here.
        waitUntil { home.binding.homeContent.homeTabs.tabCount == 3 }

        assertEquals(listOf("Principal", "Quem somos", "Ministérios"), home.tabs())
        assertEquals("2", home.binding.homeContent.notificationCount.text.toString())
        val header = home.binding.navigationView.getHeaderView(0)
        // The three header views are joined with spaces so name, email and church are checked in
        // one comparison.
        assertEquals("Ana Souza ana@exemplo.com Igreja Central", listOf(R.id.user_name, R.id.user_email, R.id.user_church)
            .joinToString(" ") { header.findViewById<TextView>(it).text })
        assertEquals("Meu perfil", home.drawer.first())
        assertEquals(listOf("Sair", "Configurações", "Política de privacidade", "Sobre o app"), home.drawer.takeLast(4))
        assertNotNull(home.binding.navigationView.menu.getItem(1).icon)
        assertNull(home.binding.navigationView.menu.getItem(9).icon)
        assertEquals("Culto de domingo às 18h", home.findViewById<TextView>(R.id.home_main_banners).text.toString())

        // The error view reloads the menu; the menu and the tabs come back once, not appended.
        val drawer = home.drawer
        // showError puts the error view on screen; clicking it starts the reload, and the wait
        // below proves the view was hidden again.
        home.showError()
        home.binding.homeContentError.viewContainerError.performClick()
        waitUntil { home.binding.homeContentError.viewContainerError.visibility != View.VISIBLE }
        home.viewModel.loadHome()
        // A second render_menu request shows the menu was fetched again, so the drawer compared
        // below comes from a reload and not the first load.
        waitUntil { stub.api.requests().count { it.contains("render_menu") } == 2 }
        waitUntil { home.institutionalPageViewModel.institutionalPages.value?.isSuccess() == true }
        // Equal lists, and not a doubled one, show that the reload replaced the menu items instead
        // of appending them.
        assertEquals(drawer, home.drawer)
        assertEquals(3, home.binding.homeContent.homeTabs.tabCount)
    }

    @Test
    fun drawerActionsOpenTheirScreensAndSignedOutMembersLogInFirst() {
        // No sign-in here, so the drawer is the signed-out one.
        val home = launch().get()
        assertEquals("Entrar", home.drawer.first())
        assertFalse("Sair" in home.drawer)

        home.tap("Entrar")
        // Popping this intent also clears it, so the Notificações check that follows sees its own
        // activity.
        assertEquals(10000, shadowOf(home).nextStartedActivityForResult.requestCode)
        home.tap("Notificações")
        assertEquals(NotificationListActivity::class.java.name, home.nextStarted().component!!.className)

        // Credit cards ask to log in; logging in answers 10005, which opens them.
        home.tap("Cartões de crédito")
        // Confirms the dialog asking the member to log in, which starts LoginActivity for result.
        clickPositive()
        val login = shadowOf(home).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        assertEquals(10005, login.requestCode)
        // The person is set before the result is delivered, because the handler for this request
        // code opens the cards only for a signed-in member.
        UserSession.getInstance().person = BasicUserPerson(id = 3)
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, null)
        assertEquals(ListCreditCardActivity::class.java.name, home.nextStarted().component!!.className)

        // Rebuilds the drawer for the member signed in above; the wait covers the asynchronous
        // rebuild.
        home.viewModel.refreshDrawerMenu()
        waitUntil { "Sobre o app" in home.drawer }
        home.tap("Política de privacidade")
        assertEquals(Uri.parse("https://www.service.example/privacidade/"), home.nextStarted().data)

        home.tap("Sobre o app")
        assertTrue(latestDialog().findViewById<TextView>(android.R.id.message)!!.text.contains("Versão 37.3.0"))

        // Signing out clears the session person and restarts HomeActivity with
        // FLAG_ACTIVITY_CLEAR_TASK; the bitwise and checks that flag alone among any others set.
        home.tap("Sair")
        assertNull(UserSession.getInstance().person)
        val restart = home.nextStarted()
        assertEquals(HomeActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun cameraIconAfterLoginPicksCropsAndUploadsThePhoto() {
        // The controller is kept so the activity can be recreated later in this test.
        val controller = launch()
        val home = controller.get()
        // Signed out, the camera icon first asks to log in under request code 10008.
        home.binding.navigationView.getHeaderView(0).findViewById<View>(R.id.user_camera_icon_background).performClick()
        clickPositive()
        val login = shadowOf(home).nextStartedActivityForResult
        assertEquals(10008, login.requestCode)
        stub.signIn()
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, null)
        // Draining the looper lets the image picker sheet be added before its button is looked up.
        shadowOf(home.mainLooper).idle()

        // The picker's sheet (not the profile) opens; its gallery image goes to the crop screen.
        home.supportFragmentManager.fragments.last().requireView().findViewById<Button>(R.id.image_picker_choose).performClick()
        val chooser = shadowOf(home).nextStartedActivityForResult
        assertEquals(98, chooser.requestCode)
        // Writes a real 8×6 PNG into the cache so the crop screen gets a file it can read from a
        // file URI.
        val picture = File(home.cacheDir, "galeria.png").apply { outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = shadowOf(home).nextStartedActivityForResult
        // UCropActivity is run for real, and its own result code and intent are handed back to
        // home as the crop result.
        val cropped = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropped).resultCode, shadowOf(cropped).resultIntent)

        waitUntil { ShadowToast.getTextOfLatestToast() == "Foto atualizada." }
        // Person 1 is the member signed in by stub.signIn above.
        assertTrue(stub.api.requests().any { it.startsWith("PATCH /api/v1/basic_user_person/1/") })
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        assertTrue(UserSession.getInstance().person!!.photo!!.endsWith(".jpg"))

        // Recreated while the sheet is open (a rotation, say), the screen still takes the photo and closes the sheet.
        home.binding.navigationView.getHeaderView(0).findViewById<View>(R.id.user_camera_icon_background).performClick()
        shadowOf(home.mainLooper).idle()
        val again = controller.recreate().get()
        // Calls the picker callback directly on the new instance, standing in for a pick made
        // after recreation.
        again.onImagePathSelected(picture.path)
        shadowOf(again.mainLooper).idle()
        assertTrue(again.supportFragmentManager.fragments.none { it is ImagePickerBottomSheet })
        // Two PATCH requests in total: one from the first upload and one from this recreated
        // screen.
        waitUntil { stub.api.requests().count { it.startsWith("PATCH /api/v1/basic_user_person/1/") } == 2 }
    }

    @Test
    fun shareRegistersTheShareThenOpensTheChooserAndAFailureOffersRetry() {
        val home = launch().get()
        home.tap("Compartilhar o app")
        // Sharing first registers the share with the server, so the chooser starts only after that
        // call returns.
        waitUntil { home.started() }
        assertEquals(Intent.ACTION_CHOOSER, home.nextStarted().action)

        // From here the share endpoint answers 500, so the tap below fails and shows a snackbar
        // with a retry action.
        stub.api.fail("v1/share_content", 500, """{"error": {"message": "falhou"}}""")
        home.tap("Compartilhar o app")
        val retry = com.google.android.material.R.id.snackbar_action
        waitUntil { home.findViewById<View>(retry) != null }
        home.findViewById<Button>(retry).performClick()
        // Three POSTs: the first successful share, the failed one and the retry.
        waitUntil { stub.api.requests().count { it.startsWith("POST /api/v1/share_content") } == 3 }
    }

    @Test
    fun newsDialogsShowOnceThoughNewIntentsArrive() {
        stub.api.seed("v1/launched_feature/app", """{"title": "Novo menu", "content": "O menu mudou."}""")
        stub.api.seed("v1/launched_feature/control_panel", """{"title": "Retiro", "content": "Inscrições abertas."}""")
        val controller = launch()
        val home = controller.get()
        // Both news dialogs are found by their fragment tags once their requests return.
        waitUntil { home.supportFragmentManager.findFragmentByTag("app_news") != null && home.supportFragmentManager.findFragmentByTag("panel_news") != null }
        // Two new intents reach the running activity; neither may fetch or show the news again.
        controller.newIntent(Intent())
        controller.newIntent(Intent())
        shadowOf(home.mainLooper).idle()
        // One request and one app_news fragment prove the news is shown once per activity, not
        // once per intent.
        assertEquals(1, stub.api.requests().count { it.contains("launched_feature/app") })
        assertEquals(1, home.supportFragmentManager.fragments.count { it.tag == "app_news" })
    }

    @Test
    fun anInactiveChurchLogsTheMemberOut() {
        // The extra JSON, which starts with a comma, is added to the signed-in person and marks
        // that member's church inactive.
        stub.signIn(""", "wellelix": {"id": 1, "name": "Igreja Antiga", "is_app_active": false}""")
        // Built without launch(), since this test checks the activity finishing during setup
        // rather than a filled menu.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(home.isFinishing)
        assertNull(UserSession.getInstance().person)
        assertEquals(LoginActivity::class.java.name, home.nextStarted().component!!.className)
        assertEquals(home.getString(R.string.login_msg_church_inactive_logout), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feelingNotificationAsksHowTheMemberFeelsThenOpensThePreaches() {
        // This extra makes the home screen ask how the member feels as soon as it starts.
        val intent = Intent().putExtra("br.com.velrerix.presentation.feeling.bundle_feeling_notification", true)
        val home = launch(intent).get()
        shadowOf(home.mainLooper).idle()
        // Position 1 in the dialog's list is recorded as feeling 2, as the last assert shows.
        latestDialog().listView.let { it.performItemClick(null, 1, it.getItemIdAtPosition(1)) }
        waitUntil { home.started() }
        assertEquals(PreachHomeActivity::class.java.name, home.nextStarted().component!!.className)
        assertEquals(2, stub.api.records("v1/feeling_record").single()["feeling"].asInt)
    }

    @Test
    fun aDownloadedUpdateAsksToRestartAndCompletesIt() {
        // The cast fails unless Koin provides the fake update manager for tests.
        val updates = GlobalContext.get().get<AppUpdateManager>() as FakeAppUpdateManager
        updates.setUpdateAvailable(13703001)
        launch()
        waitUntil { updates.isConfirmationDialogVisible }
        // Accepting and downloading move the fake through its update states; once the download
        // completes the activity shows a dialog asking to restart.
        updates.userAcceptsUpdate()
        updates.downloadStarts()
        updates.downloadCompletes()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        clickPositive()
        // Confirming that dialog completes the update, which the fake shows as its install splash.
        waitUntil { updates.isInstallSplashScreenVisible }
    }

    @Test
    fun notificationsListReadOneAndAllAndDeepLinksOpenScreens() {
        // Two unread notifications are seeded.
        stub.api.seed("v1/velrerix_user_notification", """{"title": "Culto", "was_read": false}""", """{"title": "Retiro", "was_read": false}""")
        val list = Robolectric.buildActivity(NotificationListActivity::class.java).setup().get()
        val view = list.findViewById<android.widget.ListView>(R.id.notification_list)
        waitUntil { view.adapter.count == 2 }
        // A leading bullet marks an unread item; after the click item 0 loses it, and read all
        // removes it from item 1.
        assertEquals("• Culto\n", view.adapter.getItem(0))
        shadowOf(view).performItemClick(0)
        waitUntil { view.adapter.getItem(0) == "Culto\n" }
        list.findViewById<Button>(R.id.notification_read_all).performClick()
        waitUntil { view.adapter.getItem(1) == "Retiro\n" }

        // A VIEW intent carrying the membership-cards deep link makes home open that list at once.
        val home = launch(Intent(Intent.ACTION_VIEW, Uri.parse("velrerix://membership_cards"))).get()
        assertEquals(MembershipCardListActivity::class.java.name, home.nextStarted().component!!.className)
    }

    @Test
    fun membershipCardsListTheMembersGroupsAndOpenTheCard() {
        // signIn returns the person's JSON, and its resource_uri links the seeded membership below
        // to that member.
        val person = stub.signIn()
        val group = stub.api.seed("v1/small_group", """{"name": "Casais", "has_membership_card": true}""").single()
        stub.api.seed("v1/small_group_membership", """{"basic_user": "${person["resource_uri"].asString}", "small_group": "${group["resource_uri"].asString}", "approved": true}""")
        stub.api.put("v1/member_profiles/membership_card", """{"file": "https://www.service.example/carteirinha.pdf"}""")
        val cards = Robolectric.buildActivity(MembershipCardListActivity::class.java).setup().get()
        val view = cards.findViewById<android.widget.ListView>(R.id.membership_card_list)
        // The adapter can still be null before the groups load, hence the safe call.
        waitUntil { view.adapter?.count == 1 }
        assertEquals("Casais", view.adapter.getItem(0))
        shadowOf(view).performItemClick(0)
        waitUntil { cards.started() }
        // Opening a card starts a view of the file URL the member_profiles endpoint returned.
        assertEquals(Uri.parse("https://www.service.example/carteirinha.pdf"), cards.nextStarted().data)
    }

    @Test
    fun settingsListTheirMenuSendAContactMessageAndOpenTheAccountDeletion() {
        stub.signIn()
        val home = launch().get()
        home.tap("Configurações")
        // The settings screen is built from the intent home started, as the real navigation would
        // do.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, home.nextStarted()).setup().get()
        val items = settings.findViewById<android.widget.ListView>(R.id.settings_items)
        assertEquals(listOf("Fale conosco", "Excluir conta"), (0 until items.adapter.count).map { items.adapter.getItem(it) })

        // The first item shows the contact form and hides the list.
        shadowOf(items).performItemClick(0)
        shadowOf(Looper.getMainLooper()).idle()
        val form = (settings.supportFragmentManager.findFragmentById(R.id.settings_form) as ContactUsFragment).binding
        assertEquals(View.GONE, items.visibility)
        form.subjectInput.setText("Horários")
        form.messageInput.setText("Quando são os cultos?")
        form.sendButton.performClick()
        waitUntil { stub.api.records("v1/contact_support").isNotEmpty() }
        assertEquals("Quando são os cultos?", stub.api.records("v1/contact_support").single()["message"].asString)

        // Back closes the form and shows the list again.
        settings.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, items.visibility)
        shadowOf(items).performItemClick(1)
        assertEquals(DeleteAccountActivity::class.java.name, settings.nextStarted().component!!.className)
    }

    @Test
    fun aCellLeadersMyCellEntryShowsEachOfTheirCellsOrTheFailure() {
        // The extra JSON marks the signed-in member as a cell leader, which adds "Minha célula" to
        // the drawer.
        stub.signIn(""", "is_cell_leader": true""")
        stub.api.seed("v1/cell/my_cells", """{"name": "Vida", "address": "Rua A, 10", "num_pending_reports": 2, "leaders": [{"name": "Rui"}]}""",
            """{"name": "Luz", "address": "Rua B, 20", "num_indications": 1}""")
        val home = launch().get()
        assertEquals("Minha célula", home.drawer[2])
        home.tap("Minha célula")
        val myCell = Robolectric.buildActivity(MyCellActivity::class.java, home.nextStarted()).setup().get()
        val cells = myCell.findViewById<LinearLayout>(R.id.my_cell_items)
        waitUntil { cells.childCount == 2 }
        val ids = listOf(R.id.my_cell_name, R.id.my_cell_texts, R.id.my_cell_action, R.id.my_cell_open)
        // Each cell's texts follow its numbers: with 2 pending reports "Vida" shows the pending
        // notice and "2 relatórios pendentes", while "Luz", which sends no count, shows "em dia"
        // and 0; one indication reads in the singular, and the leaders line appears only for the
        // cell that has leaders.
        assertEquals(
            listOf(
                "Vida\nRua A, 10\nLíderes: Rui\nHá relatórios de reunião pendentes\n2 relatórios pendentes\n0 indicações pendentes\nEnviar relatório da célula\nVer célula",
                "Luz\nRua B, 20\nRelatórios de reunião em dia\n0 relatórios pendentes\n1 indicação pendente\nEnviar relatório da célula\nVer célula",
            ),
            cells.children.map { cell -> ids.joinToString("\n") { cell.findViewById<TextView>(it).text } }.toList(),
        )
        assertEquals("Minhas células", myCell.title)

        stub.api.fail("v1/cell/my_cells", 500, """{"error": {"message": "Serviço indisponível"}}""")
        // Built without an intent; the failing endpoint's message reaches the error view and the
        // loading view is hidden.
        val failed = Robolectric.buildActivity(MyCellActivity::class.java).setup().get()
        waitUntil { failed.findViewById<View>(R.id.my_cell_error).visibility == View.VISIBLE }
        assertEquals("Serviço indisponível", failed.findViewById<TextView>(R.id.my_cell_error).text.toString())
        assertEquals(View.GONE, failed.findViewById<View>(R.id.my_cell_loading).visibility)
    }
}
