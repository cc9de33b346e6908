package vc

import android.content.Context
import menu.HomeMenuItem

/** A menu entry as a row or tile shows it; a tap hands the entry to the action set here. */
class MenuItemViewModel(val item: HomeMenuItem, context: Context) {
    private var action: ((HomeMenuItem) -> Unit)? = null

    val title: String = item.title.orEmpty()

    fun setAction(action: (HomeMenuItem) -> Unit) {
        this.action = action
    }

    fun onClick() {
        action?.invoke(item)
    }
}
