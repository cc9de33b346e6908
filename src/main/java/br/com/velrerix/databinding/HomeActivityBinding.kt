/*
 * Wraps the home screen's view tree, whose root must be a DrawerLayout. The navigation view, the
 * content views and the load and error containers are found by id once, when bind runs. The nested
 * holder classes only group those lookups and keep no other state.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import br.com.velrerix.R
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout

/** The views of res/layout/home_activity.xml. */
class HomeActivityBinding private constructor(private val rootView: DrawerLayout) : ViewBinding {
    /**
     * The lookups run against the root passed in, here the whole drawer, so the first view in its
     * tree with each id is taken.
     */
    class HomeContent(root: View) {
        val homeContentPagerContent: ViewPager = root.findViewById(R.id.home_content_pager_content)
        val toolbar: Toolbar = root.findViewById(R.id.toolbar)
        val logo: ImageView = root.findViewById(R.id.logo)
        val notificationCount: TextView = root.findViewById(R.id.notification_count)
        val homeTabs: TabLayout = root.findViewById(R.id.home_tabs)
    }

    class HomeContentLoad(val viewContainerLoad: View)

    class HomeContentError(val viewContainerError: View)

    /**
     * The drawer is the root view itself, not a child found by id.
     */
    val homeNavigationDrawer = rootView
    val navigationView: NavigationView = rootView.findViewById(R.id.navigation_view)
    val homeContent = HomeContent(rootView)
    val homeContentLoad = HomeContentLoad(rootView.findViewById(R.id.view_container_load))
    val homeContentError = HomeContentError(rootView.findViewById(R.id.view_container_error))

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = HomeActivityBinding(view as DrawerLayout)
    }
}
