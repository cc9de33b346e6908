/*
 * Loads the settings menu from the bundled raw JSON resource settings_menu, parsing it with Gson
 * into an array of menu items and returning them as a list.
 */
package br.com.velrerix.data.data_sources.settings

import android.content.Context
import br.com.velrerix.R
import br.com.velrerix.data.network.model.settings.SettingsMenuItemResponse
import com.google.gson.Gson
import java.io.IOException
import java.io.InputStream

class SettingsMenuLocalDataSource : SettingsLocalDataSource {

    override fun getSettingsMenu(context: Context): List<SettingsMenuItemResponse> {
        val stream = context.resources.openRawResource(R.raw.settings_menu)
        val items = Gson().fromJson(stream.readStream(), Array<SettingsMenuItemResponse>::class.java)

        return items.toList()
    }

    // Reads the stream as UTF-8 text; yields null when reading fails.
    fun InputStream.readStream(): String? {
        return try {
            // use closes the reader, and with it the raw resource stream, even when readText
            // throws.
            bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            null
        }
    }
}
