package br.com.velrerix.data.network.model.institutionalpage

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A page of the church's institutional menu (a tab of the home); a group holds its pages in
 * sub_menu.
 */
data class InstitutionalPageGroupMenu(
    val title: String = "",
    val content: String? = null,
    @SerializedName("sub_menu") val subMenu: List<InstitutionalPageGroupMenu>? = null,
) : Serializable {
    fun hasSubMenu() = !subMenu.isNullOrEmpty()
}
