package menu

import br.com.velrerix.domain.model.home.action.Action

/** An entry of a menu; pendency marks the entry that shows when something awaits the member. */
data class HomeMenuItem(val title: String? = null, val action: Action = Action(), val pendency: Boolean = false) {
    /** The drawer's icon for the item's action, 0 for none. */
    val icon: Int get() = action.type?.icon ?: 0
}
