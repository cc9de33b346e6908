package app.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import br.com.velrerix.R
import br.com.velrerix.VelreRixApp
import br.com.velrerix.domain.model.home.action.Action
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.presentation.cell.screens.my_cell.MyCellActivity
import br.com.velrerix.presentation.creditcard.ListCreditCardActivity
import br.com.velrerix.presentation.feeling.feeling_history.FeelingHistoryActivity
import br.com.velrerix.presentation.home.starter.HomeStarterActivity
import br.com.velrerix.presentation.kids.KidsActivity
import br.com.velrerix.presentation.membershipcard.MembershipCardListActivity
import br.com.velrerix.presentation.notification.NotificationListActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import br.com.velrerix.presentation.settings.SettingsActivity
import br.com.velrerix.presentation.settings.delete_account.DeleteAccountActivity
import br.com.velrerix.presentation.smallgroup.SmallGroupsActivity
import br.com.velrerix.presentation.user.login.LoginActivity
import session.UserSession
import uihelpers.DialogHelper

/**
 * Runs a menu item's action. Actions that a screen carries out go to the screen that offers them:
 * the context itself or one of its fragments. An action this version doesn't know is an
 * IllegalArgumentException with a message for the member. Credit cards, small groups and
 * membership cards ask a signed-out member to log in first; the login answers the home with the
 * request code that opens the screen (10005, 10006, 10007); the drawer's own login answers 10000,
 * which rebuilds the home for the member.
 */
class ActionDispatcher {
    fun dispatch(action: Action, context: Context) {
        when (action.type) {
            ActionType.SHARE -> callback<ShareAction.ShareCallback>(context).share()
            ActionType.CELL_FINDER -> callback<CellFinderAction.CellFinderCallback>(context).openCellFinder()
            ActionType.CELL_LEADER -> open<MyCellActivity>(context)
            ActionType.PROFILE -> open<ProfileHomeActivity>(context)
            ActionType.LOGIN -> LoginActivity.start(context as Activity, 10000)
            ActionType.NOTIFICATIONS -> NotificationListActivity.start(context)
            ActionType.MEMBERSHIP_CARDS -> signedIn(context, 10007) { MembershipCardListActivity.start(context) }
            ActionType.CREDIT_CARDS -> signedIn(context, 10005) { ListCreditCardActivity.start(context as Activity) }
            ActionType.SMALL_GROUPS -> signedIn(context, 10006) { SmallGroupsActivity.start(context) }
            ActionType.PREACH -> open<PreachHomeActivity>(context)
            ActionType.KIDS -> open<KidsActivity>(context)
            ActionType.FEELING_HISTORY -> open<FeelingHistoryActivity>(context)
            ActionType.PRIVACY_POLICY -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
            ActionType.ABOUT_THE_APP -> DialogHelper.buildInfoDialog(
                context,
                context.getString(R.string.about_the_app_title),
                context.getString(R.string.about_the_app_message, context.getString(R.string.app_name), versionName(context)),
                { dialog, _ -> dialog.dismiss() },
                context.getString(R.string.label_ok),
            ).show()
            ActionType.DELETE_ACCOUNT -> DeleteAccountActivity.start(context as Activity, false)
            ActionType.SETTINGS -> open<SettingsActivity>(context)
            ActionType.LOGOUT -> {
                VelreRixApp.logout()
                HomeStarterActivity.restartApp(context as Activity)
            }
            null -> throw IllegalArgumentException(context.getString(R.string.action_not_supported))
        }
    }

    private inline fun <reified T> callback(context: Context): T =
        context as? T ?: (context as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().first()

    private inline fun <reified T : Activity> open(context: Context) = context.startActivity(Intent(context, T::class.java))

    private fun signedIn(context: Context, requestCode: Int, open: () -> Unit) {
        if (UserSession.getInstance().person == null) DialogHelper.buildLoginRequiredDialog(context as Activity, requestCode).show() else open()
    }

    private fun versionName(context: Context) = context.packageManager.getPackageInfo(context.packageName, 0).versionName
}

class ShareAction {
    /** A screen that shares the app; one whose share failed shares again through onRetry. */
    interface ShareCallback {
        fun share()

        fun onRetry() = share()
    }
}

class CellFinderAction {
    /** A screen that shows how to find a cell. */
    interface CellFinderCallback {
        fun openCellFinder()
    }
}
