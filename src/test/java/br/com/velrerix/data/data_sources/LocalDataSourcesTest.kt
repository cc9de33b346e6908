/*
 * Resolves locally backed sources from the Koin graph started with the Robolectric application and
 * checks two things. The profile menu gains an entry once the session's person is a cell leader.
 * Values saved through the stores and the session are read back after UserSession.init runs again.
 * Koin is stopped after each test.
 */
package br.com.velrerix.data.data_sources

import androidx.test.core.app.ApplicationProvider
import app.service.HomeMenuService
import br.com.velrerix.data.data_sources.feeling.FeelingLocalStore
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureLocalDataSource
import br.com.velrerix.data.data_sources.user.UserLocalDataSource
import br.com.velrerix.models.BasicUserPerson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class LocalDataSourcesTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Resolves T from the global Koin context, so it works only while the application's Koin graph
     * is started.
     */
    private inline fun <reified T : Any> source(): T = GlobalContext.get().get()

    @Test
    fun everyMenuAndEntryIsReadFromTheRawMenusAndALeadersProfileMenuStartsWithTheirCell() {
        val menus = source<HomeMenuService>()
        assertEquals(listOf("Início", "Mais", "Menu"), listOf(menus.homeMenuItem, menus.moreMenuItem, menus.drawerMenuItem).map { it.title })
        assertEquals(listOf("Meu perfil"), menus.profileMenu.items.map { it.title })
        // profileMenu is read again after this change; for a cell leader it lists a cell entry
        // ahead of the profile entry.
        UserSession.getInstance().person = BasicUserPerson(id = 7, cellLeader = true)
        assertEquals(listOf("Minha célula", "Meu perfil"), menus.profileMenu.items.map { it.title })
    }

    @Test
    fun userSessionKeepsItsValuesAcrossANewInstance() {
        source<NomenclatureLocalDataSource>().saveLastUpdate(1234L)
        source<FeelingLocalStore>().lastAnsweredCounter = 3
        source<UserLocalDataSource>().saveAccessToken("token-1", 99L)
        UserSession.getInstance().user = BasicUserPerson(id = 7, fullName = "Ana")

        // Running init again rebuilds the session; the asserts below read the earlier values back
        // through the same sources.
        UserSession.init(ApplicationProvider.getApplicationContext())
        assertEquals(1234L, source<NomenclatureLocalDataSource>().getLastUpdate())
        assertEquals(3, source<FeelingLocalStore>().lastAnsweredCounter)
        assertEquals("token-1", source<UserLocalDataSource>().getAccessToken())
        assertEquals(99L, source<UserLocalDataSource>().getSavedTokenTime())
        // The value set as user is read back through person, and clearing basicUserPerson empties
        // loggedUser. As far as these checks go, these names reach one stored value.
        assertEquals("Ana", UserSession.instance.person?.fullName)

        UserSession.current().basicUserPerson = null
        assertNull(UserSession.instance().loggedUser)
    }
}
