package br.com.velrerix.domain.model.home.menu

import com.google.gson.annotations.SerializedName
import menu.HomeMenuItem

/** A menu of the app, shown as a grid or as a list. */
data class Menu(val type: Type? = null, val items: List<HomeMenuItem> = emptyList()) {
    enum class Type {
        @SerializedName("grid") GRID,
        @SerializedName("list") LIST,
    }
}
