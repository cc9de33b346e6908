/*
 * Loads the app's menu definitions from a raw JSON resource with Gson. Each single-item getter
 * parses the whole file again and takes one entry from its items map by a fixed key. Nothing is
 * cached, so every call reopens and rereads the resource.
 */
package br.com.velrerix.data.data_sources.home.menu

import android.content.Context
import br.com.velrerix.R
import br.com.velrerix.data.network.model.home.menu.MenuItemResponse
import br.com.velrerix.data.network.model.home.menu.MenusResponse
import com.google.gson.Gson

/** The app's menus, kept with the app. */
interface MenuLocalDataSource {
    fun getMenus(): MenusResponse
    fun getMoreMenuItem(): MenuItemResponse
    fun getCellLeaderMenuItem(): MenuItemResponse
    fun getHomeMenuItem(): MenuItemResponse
    fun getLogoutMenuItem(): MenuItemResponse
    fun getProfileMenuItem(): MenuItemResponse
    fun getSettingsMenuItem(): MenuItemResponse
    fun getHelpMenuItem(): MenuItemResponse
    fun getAboutMenuItem(): MenuItemResponse
    fun getLoginMenuItem(): MenuItemResponse
    fun getDrawerMenuItem(): MenuItemResponse
}

/** Reads the menus from res/raw/menus.json; each single entry is under its name in "items". */
class MenuLocalDataSourceImpl(private val context: Context) : MenuLocalDataSource {
    /**
     * use closes the reader even when Gson throws on malformed JSON.
     */
    override fun getMenus(): MenusResponse =
        context.resources.openRawResource(R.raw.menus).reader().use { Gson().fromJson(it, MenusResponse::class.java) }

    /**
     * getValue throws NoSuchElementException for a missing key; for example, if menus.json has no
     * "drawer" entry, getDrawerMenuItem throws instead of returning null.
     */
    private fun item(name: String) = getMenus().items.getValue(name)

    override fun getMoreMenuItem() = item("more")
    override fun getCellLeaderMenuItem() = item("cell_leader")
    override fun getHomeMenuItem() = item("home")
    override fun getLogoutMenuItem() = item("logout")
    override fun getProfileMenuItem() = item("profile")
    override fun getSettingsMenuItem() = item("settings")
    override fun getHelpMenuItem() = item("help")
    override fun getAboutMenuItem() = item("about")
    override fun getLoginMenuItem() = item("login")
    override fun getDrawerMenuItem() = item("drawer")
}
