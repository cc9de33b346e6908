/*
 * Checks that Robolectric starts the manifest's application class and that this class registers
 * itself as the Application in the global Koin context. It also checks that the theme id exposed
 * by ThemeResourceIds matches the generated R style and its entry name. Koin is stopped afterwards
 * so the next test's application can start it again.
 */
package br.com.velrerix

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VelreRixAppTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun manifestStartsTheAppWithItsKoinGraph() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(VelreRixApp::class.java, app.javaClass)
        assertSame(app, GlobalContext.get().get<Application>())
        assertEquals(ThemeResourceIds.Theme_velreRix_Material, R.style.Theme_velreRix_Material)
        assertEquals("Theme.velreRix.Material", app.resources.getResourceEntryName(ThemeResourceIds.Theme_velreRix_Material))
    }
}
