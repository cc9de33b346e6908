/*
 * Builds a full app start under Robolectric on top of the stub API, in a fixed order. Data is
 * seeded first, then the login helper runs, and the session is polled until it holds a person.
 * Only then is the activity named by the manifest's launch intent started. The drawer menu and
 * home tabs fill after setup, so they are waited for as well before anything is printed. Nothing
 * is asserted; a missing launcher, header view or tab makes the run throw instead.
 */
package br.com.velrerix

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.presentation.home.starter.HomeStarterActivity
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.typeLogin
import br.com.velrerix.testing.waitUntil
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.UserSession

/**
 * Not a test: the README's start command (mvn -q test -Dtest=AppStart). Loads stubs/home-seed.json
 * into the stub API, logs in as its member, starts the launcher activity of the manifest and prints
 * what the home screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @get:Rule val stub = StubApiRule()

    @Test
    fun start() {
        stub.api.load(File("stubs/home-seed.json"))
        typeLogin("ana@exemplo.com", "segredo")
        // Login completes off the test thread, so the session is polled until its person is set.
        waitUntil { UserSession.getInstance().person != null }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher class is loaded by name and narrowed with asSubclass. A launcher activity
        // of any other type fails here with ClassCastException.
        val home = Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(HomeStarterActivity::class.java), launcher).setup().get()
        val content = home.binding.homeContent
        // More than one tab, together with a non-empty drawer menu, marks that the home content
        // has arrived.
        waitUntil { home.binding.navigationView.menu.size() > 0 && content.homeTabs.tabCount > 1 }
        val header = home.binding.navigationView.getHeaderView(0)
        // Reads the current text of a header view by id; it throws if the header lacks that view.
        fun text(id: Int) = header.findViewById<TextView>(id).text
        println("Tela inicial: ${home.javaClass.simpleName}; notificações não lidas: ${content.notificationCount.text}")
        println("Abas: " + (0 until content.homeTabs.tabCount).map { content.homeTabs.getTabAt(it)!!.text })
        println("Menu lateral: " + (0 until home.binding.navigationView.menu.size()).map { home.binding.navigationView.menu.getItem(it).title })
        println("Cabeçalho: ${text(R.id.user_name)} | ${text(R.id.user_email)} | ${text(R.id.user_church)}")
    }
}
