/*
 * Checks, under Robolectric, the Coil component registry carried by the application's image
 * loader. It first confirms which keyer and which two mappers come first, then passes Uris through
 * components.map and components.key to see what each form turns into. A resource Uri that names a
 * drawable by type and name becomes a Uri with the numeric id. File-scheme and bare-path Uris
 * become File objects, and asset Uris pass through unchanged. Koin is stopped after the test so
 * the next application start can build its graph again.
 */
package app.image

import android.app.Application
import android.content.res.Configuration
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.image.fetch.AndroidResourceUriMapper
import app.image.fetch.FileUriMapper
import br.com.velrerix.R
import coil.imageLoader
import coil.request.Options
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun appImageLoaderMapsAndKeysUris() {
        // Only the head of each list is checked, so these classes must be registered ahead of any
        // other keyers and mappers for the asserts to hold.
        val components = app.imageLoader.components
        assertEquals(listOf(UriCacheKeyer::class.java), components.keyers.take(1).map { it.first.javaClass })
        assertEquals(listOf(AndroidResourceUriMapper::class.java, FileUriMapper::class.java), components.mappers.take(2).map { it.first.javaClass })
        val options = Options(app)

        val icon = components.map(Uri.parse("android.resource://br.com.velrerix/drawable/ic_menu_radio"), options)
        assertEquals(Uri.parse("android.resource://br.com.velrerix/${R.drawable.ic_menu_radio}"), icon)
        val night = app.createConfigurationContext(Configuration(app.resources.configuration).apply {
            uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL
        })
        // Under a night configuration the key gets the night uiMode bits appended, so one resource
        // is cached under separate day and night keys. The remote Uri on the next line keeps its
        // plain string as key.
        assertEquals("$icon-${Configuration.UI_MODE_NIGHT_YES}", components.key(icon, Options(night)))
        assertEquals("https://img.example/a.png", components.key(Uri.parse("https://img.example/a.png"), Options(night)))
        // An unknown drawable name makes the mapper throw IllegalStateException instead of passing
        // the Uri on.
        assertThrows(IllegalStateException::class.java) {
            components.map(Uri.parse("android.resource://br.com.velrerix/drawable/nao_existe"), options)
        }

        assertEquals(File("/data/fotos/a.png"), components.map(Uri.parse("file:///data/fotos/a.png"), options))
        // A bare path without a scheme is still read as a file, and the space stays in the File
        // path as written.
        assertEquals(File("/data/fotos/b c.png"), components.map(Uri.parse("/data/fotos/b c.png"), options))
        val asset = Uri.parse("file:///android_asset/a.png")
        assertEquals(asset, components.map(asset, options))
    }
}
