package br.com.velrerix.data.network.model.home.menu

import com.google.gson.JsonElement

/** An entry of a menu as res/raw/menus.json describes it. */
data class MenuItemResponse(val title: String? = null, val action: JsonElement? = null, val pendency: Boolean = false)

data class MenuResponse(val type: String? = null, val items: List<MenuItemResponse> = emptyList())

/** The app's menus by place, and the single entries that are added to them. */
data class MenusResponse(
    val home: MenuResponse? = null,
    val more: MenuResponse? = null,
    val profile: MenuResponse? = null,
    val drawer: MenuResponse? = null,
    val items: Map<String, MenuItemResponse> = emptyMap(),
)
