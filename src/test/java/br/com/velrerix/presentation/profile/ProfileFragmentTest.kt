/*
 * Starts the pro home activity with a person and a feeling-module flag written into the user
 * session before setup. It then checks the profile fragment it hosts: the progress text and its
 * color, the feeling button, and the menu. The menu items share the app or show the cell-finder
 * message. The first test rebuilds the fragment's view to check that taps are not doubled and that
 * no loading dialog stays open. The second test counts LiveData observers across pause and resume.
 */
package br.com.velrerix.presentation.profile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.arch.core.internal.SafeIterableMap
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.Pendencies
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import loading.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * Writes the session before setup so the fragment sees it as the activity is created, then
     * returns the controller for later lifecycle calls.
     */
    private fun open(person: BasicUserPerson, feeling: Boolean) = Robolectric.buildActivity(HomeProActivity::class.java).also {
        UserSession.getInstance().person = person
        UserSession.getInstance().putBoolean("FEELING_MODULE_ENABLED", feeling)
        it.setup()
    }

    private fun HomeProActivity.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun showsTheProgressAndTheMenuWhoseItemsShareTheAppAndFindACell() {
        // Sets the cell_finder config answer, whose message the dialog is expected to show.
        stub.api.put("v1/config/cell_finder", """{"message": "Procure a secretaria da igreja."}""")
        // A refused cpf field takes priority over the progress figure: the text reports refused
        // information, in the error color.
        val home = open(BasicUserPerson(id = 3, progress = 0.756f, pendencies = Pendencies(listOf("cpf"))), feeling = false).get()
        assertEquals("Há informações recusadas no seu perfil", home.text(R.id.progress_text).text)
        assertEquals(ContextCompat.getColor(home, R.color.error), home.text(R.id.progress_text).currentTextColor)
        // With the feeling module off, the feeling button is gone.
        assertEquals(View.GONE, home.findViewById<View>(R.id.profile_fragment_feeling_button).visibility)

        // With its view rebuilt (a back-stack return, say), a repeated tap shows one loading dialog
        // at a time, none once answered, and one answer per tap.
        val fragment = home.supportFragmentManager.fragments.single()
        // Detaching and then attaching destroys and recreates the fragment's view while keeping
        // the fragment itself, the case where per-view observers could pile up.
        home.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        home.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        val menu = home.findViewById<RecyclerView>(R.id.profile_fragment_menu_recycler_view)
        waitUntil { menu.childCount == 2 }
        assertEquals(listOf("Compartilhar o app", "Encontrar uma célula"), (0..1).map { (menu.getChildAt(it) as TextView).text.toString() })
        // Each tap is followed by idling the main looper, so its work runs before the next tap.
        repeat(2) {
            menu.getChildAt(1).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        waitUntil { ShadowDialog.getShownDialogs().count { it is AlertDialog } >= 2 }
        // The extra idle lets any late duplicate dialog appear before the exact count of two, one
        // per tap.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, ShadowDialog.getShownDialogs().count { it is AlertDialog })
        // No loading dialog may still be showing once the answers have arrived.
        assertTrue(ShadowDialog.getShownDialogs().none { it is LoadingDialog && it.isShowing })
        assertEquals("Procure a secretaria da igreja.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)

        menu.getChildAt(0).performClick()
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        // Sharing goes through a chooser, whose wrapped intent carries the share text.
        val shared = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(home.getString(R.string.share_app_text), shared.getStringExtra(Intent.EXTRA_TEXT))
        // Sharing also records exactly one share_content entry, for the section app.
        assertEquals("app", stub.api.records("v1/share_content").single()["share_section"].asString)
    }

    @Test
    fun withNoRefusedFieldsShowsTheCompletionAndTheFeelingButtonWithoutPilingUpObservers() {
        val controller = open(BasicUserPerson(id = 3, progress = 0.756f), feeling = true)
        val home = controller.get()
        // A progress of 0.756 shows as 75%, so the percentage is truncated, not rounded.
        assertEquals("Seu perfil está 75% completo", home.text(R.id.progress_text).text)
        assertEquals(ContextCompat.getColor(home, R.color.on_surface), home.text(R.id.progress_text).currentTextColor)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.profile_fragment_feeling_button).visibility)

        val progress = ViewModelProvider(home.supportFragmentManager.fragments.single())[ProfileViewModel::class.java].progressLiveData
        // Counts the observers of progressLiveData by reading LiveData's private mObservers map
        // through reflection.
        fun observers() = (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(progress) as SafeIterableMap<*, *>).size()
        val before = observers()
        // Three pause and resume cycles must leave the count unchanged, so resuming does not add
        // an observer each time.
        repeat(3) { controller.pause().resume() }
        assertEquals(before, observers())
    }
}
