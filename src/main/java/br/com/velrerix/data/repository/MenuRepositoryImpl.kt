/*
 * Builds the app's home, more, profile and drawer menus from locally stored menu responses and
 * maps them to domain Menu objects. Each menu getter force-unwraps its section of getMenus(), so a
 * missing section throws. The profile and drawer menus copy the stored items into a new mutable
 * list. They insert extra items according to the current UserSession person, then map a copy of
 * the response that carries the new list.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.model.home.menu.MenuItemResponse
import br.com.velrerix.data.network.model.home.menu.MenuResponse
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.data.data_sources.home.menu.MenuLocalDataSource
import mapper.EntityMapper
import menu.HomeMenuItem
import app.service.HomeMenuService
import session.UserSession

/** Implementation of [HomeMenuService] */
class MenuRepositoryImpl(
    private val localDataSource: MenuLocalDataSource,
    private val menuResponseToEntityMapper: EntityMapper<MenuResponse, Menu>,
    private val menuItemResponseToEntityMapper: EntityMapper<MenuItemResponse, HomeMenuItem>
) : HomeMenuService {
    override fun getHomeMenu(): Menu {
        val menu = localDataSource.getMenus().home!!
        return menuResponseToEntityMapper.map(menu)
    }

    override fun getMoreMenu(): Menu {
        val menuResponse = localDataSource.getMenus().more!!
        val items = menuResponse.items.toMutableList()
        return menuResponseToEntityMapper.map(menuResponse.copy(items = items))
    }

    override fun getMoreMenuItem(): HomeMenuItem {
        return menuItemResponseToEntityMapper.map(localDataSource.getMoreMenuItem())
    }

    override fun getProfileMenu(): Menu {
        val menu = localDataSource.getMenus().profile!!
        val items = menu.items.toMutableList()
        // A cell leader's item is put first in the profile menu.
        if (isCellLeader()) items.add(0, localDataSource.getCellLeaderMenuItem())
        return menuResponseToEntityMapper.map(menu.copy(items = items))
    }

    override fun getHomeMenuItem(): HomeMenuItem? {
        return menuItemResponseToEntityMapper.map(localDataSource.getHomeMenuItem())
    }

    override fun getDrawerMenu(): Menu {
        val drawerMenuResponse = localDataSource.getMenus().drawer!!
        val items = drawerMenuResponse.items.toMutableList()
        // Index 1 requires the stored drawer list to hold at least one item, or add throws. Order
        // matters: with stored items [A, B], a logged-in cell leader gets [A, L, B], then [A, L,
        // B, Logout], then [Profile, A, L, B, Logout], and finally Settings, Help and About
        // appended after Logout.
        if (isCellLeader()) items.add(1, localDataSource.getCellLeaderMenuItem())
        if (isLoggedIn()) {
            items.add(localDataSource.getLogoutMenuItem())
            items.add(0, localDataSource.getProfileMenuItem())
            items.add(localDataSource.getSettingsMenuItem())
            items.add(localDataSource.getHelpMenuItem())
            items.add(localDataSource.getAboutMenuItem())
        } else {
            // Being a cell leader requires a session person, so a logged-out drawer only gains
            // Login at the front.
            items.add(0, localDataSource.getLoginMenuItem())
        }
        val finalDrawerMenuResponse = drawerMenuResponse.copy(items = items)
        return menuResponseToEntityMapper.map(finalDrawerMenuResponse)
    }

    override fun getDrawerMenuItem(): HomeMenuItem {
        return menuItemResponseToEntityMapper.map(localDataSource.getDrawerMenuItem())
    }

    /**
     * Returns false when no person is in the session.
     */
    private fun isCellLeader(): Boolean {
        UserSession.instance.person?.let {
            return it.isCellLeader()
        }
        return false
    }

    private fun isLoggedIn(): Boolean = UserSession.instance.person != null
}
