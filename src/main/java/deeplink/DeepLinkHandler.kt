package deeplink

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import br.com.velrerix.R
import br.com.velrerix.presentation.membershipcard.MembershipCardListActivity
import br.com.velrerix.presentation.notification.NotificationListActivity
import br.com.velrerix.presentation.smallgroup.SmallGroupsActivity

/**
 * Opens the screen that a velrerix:// link names by its host: notifications, membership_cards,
 * small_groups; menu opens the home's drawer (the user menu) and tells userMenuListener. Other
 * links and no link do nothing.
 */
class DeepLinkHandler(private val activity: Activity, private val uri: Uri?, private val userMenuListener: View.OnClickListener) {
    fun handle() {
        when (uri?.host) {
            "notifications" -> NotificationListActivity.start(activity)
            "membership_cards" -> MembershipCardListActivity.start(activity)
            "small_groups" -> SmallGroupsActivity.start(activity)
            "menu" -> activity.findViewById<DrawerLayout>(R.id.home_navigation_drawer).let {
                it.openDrawer(GravityCompat.START)
                userMenuListener.onClick(it)
            }
        }
    }
}
