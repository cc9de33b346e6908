package br.com.velrerix.domain.model.home.action

import com.google.gson.annotations.SerializedName

/** What a menu item does; type is null for a kind of action this version doesn't know. */
data class Action(val type: ActionType? = null)

enum class ActionType {
    @SerializedName("share") SHARE,
    @SerializedName("cell_finder") CELL_FINDER,
}
