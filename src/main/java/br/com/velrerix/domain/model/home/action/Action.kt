package br.com.velrerix.domain.model.home.action

import androidx.annotation.DrawableRes
import br.com.velrerix.R
import com.google.gson.annotations.SerializedName

/**
 * What a menu item does; type is null for a kind of action this version doesn't know. url is the
 * page that a privacy-policy action opens.
 */
data class Action(val type: ActionType? = null, val url: String? = null)

/** icon: the drawer's icon for the action, 0 for none. */
enum class ActionType(@DrawableRes val icon: Int = 0) {
    @SerializedName("share") SHARE(R.drawable.ic_menu_share),
    @SerializedName("cell_finder") CELL_FINDER(R.drawable.ic_menu_cells),
    @SerializedName("cell_leader") CELL_LEADER(R.drawable.ic_menu_cells),
    @SerializedName("profile") PROFILE(R.drawable.ic_nav_profile),
    @SerializedName("login") LOGIN(R.drawable.ic_nav_login),
    @SerializedName("notifications") NOTIFICATIONS(R.drawable.ic_menu_notification),
    @SerializedName("membership_cards") MEMBERSHIP_CARDS(R.drawable.ic_menu_membership_card),
    @SerializedName("credit_cards") CREDIT_CARDS(R.drawable.ic_menu_card),
    @SerializedName("small_groups") SMALL_GROUPS(R.drawable.ic_menu_group),
    @SerializedName("preach") PREACH(R.drawable.ic_menu_bible),
    @SerializedName("kids") KIDS(R.drawable.ic_menu_kids),
    @SerializedName("feeling_history") FEELING_HISTORY(R.drawable.ic_menu_heart),
    @SerializedName("privacy_policy") PRIVACY_POLICY,
    @SerializedName("about_the_app") ABOUT_THE_APP,
    @SerializedName("delete_account") DELETE_ACCOUNT,
    @SerializedName("settings") SETTINGS,
    @SerializedName("logout") LOGOUT,
}
