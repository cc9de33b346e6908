package br.com.velrerix.data.data_sources

import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.data.data_sources.feeling.FeelingLocalStore
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureLocalDataSource
import br.com.velrerix.data.data_sources.settings.SettingsLocalDataSource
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

    private inline fun <reified T : Any> source(): T = GlobalContext.get().get()

    @Test
    fun settingsMenuIsReadFromTheRawResource() {
        val items = source<SettingsLocalDataSource>().getSettingsMenu(ApplicationProvider.getApplicationContext())
        assertEquals(listOf("Alterar e-mail", "Fale conosco", "Excluir conta"), items.map { it.title })
    }

    @Test
    fun userSessionKeepsItsValuesAcrossANewInstance() {
        source<NomenclatureLocalDataSource>().saveLastUpdate(1234L)
        source<FeelingLocalStore>().lastAnsweredCounter = 3
        source<UserLocalDataSource>().saveAccessToken("token-1", 99L)
        UserSession.getInstance().user = BasicUserPerson(id = 7, fullName = "Ana")

        UserSession.init(ApplicationProvider.getApplicationContext())
        assertEquals(1234L, source<NomenclatureLocalDataSource>().getLastUpdate())
        assertEquals(3, source<FeelingLocalStore>().lastAnsweredCounter)
        assertEquals("token-1", source<UserLocalDataSource>().getAccessToken())
        assertEquals(99L, source<UserLocalDataSource>().getSavedTokenTime())
        assertEquals("Ana", UserSession.instance.person?.fullName)

        UserSession.current().basicUserPerson = null
        assertNull(UserSession.instance().loggedUser)
    }
}
