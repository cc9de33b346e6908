package menu

import br.com.velrerix.data.network.model.home.menu.MenuItemResponse
import mapper.EntityMapper
import mapper.jsonEntityMapper

/** A home shortcut as the server sends it, as a menu entry. */
object MenuItemMapper : EntityMapper<MenuItemResponse, HomeMenuItem> by jsonEntityMapper()
