package app.action

import android.content.Context
import androidx.fragment.app.FragmentActivity
import br.com.velrerix.R
import br.com.velrerix.domain.model.home.action.Action
import br.com.velrerix.domain.model.home.action.ActionType

/**
 * Runs a menu item's action. Actions that a screen carries out go to the screen that offers them:
 * the context itself or one of its fragments. An action this version doesn't know is an
 * IllegalArgumentException with a message for the member.
 */
class ActionDispatcher {
    fun dispatch(action: Action, context: Context) {
        when (action.type) {
            ActionType.SHARE -> callback<ShareAction.ShareCallback>(context).share()
            ActionType.CELL_FINDER -> callback<CellFinderAction.CellFinderCallback>(context).openCellFinder()
            null -> throw IllegalArgumentException(context.getString(R.string.action_not_supported))
        }
    }

    private inline fun <reified T> callback(context: Context): T =
        context as? T ?: (context as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().first()
}

class ShareAction {
    /** A screen that shares the app. */
    interface ShareCallback {
        fun share()
    }
}

class CellFinderAction {
    /** A screen that shows how to find a cell. */
    interface CellFinderCallback {
        fun openCellFinder()
    }
}
