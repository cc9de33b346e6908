/*
 * Wraps an already inflated home profile layout and looks up its views once. When vm is assigned,
 * the pending banner and the pending reason are wired to the view model's visibility LiveData.
 * lifecycleOwner must be set before vm, because the observers are registered only inside vm's
 * setter.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import br.com.velrerix.R
import br.com.velrerix.presentation.profile.home.page.ProfileHomeViewModel

/** The views of res/layout/profile_home_activity.xml; the banner follows vm's visibility state. */
class ProfileHomeActivityBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Holds the toolbar of the included toolbar layout.
     */
    class ToolbarLayoutBinding(val toolbar: Toolbar)

    val toolbarLayout = ToolbarLayoutBinding(rootView.findViewById(R.id.toolbar))
    val pendingBanner: TextView = rootView.findViewById(R.id.pending_banner)
    val pendingReason: TextView = rootView.findViewById(R.id.pending_reason)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
    val chatButton: Button = rootView.findViewById(R.id.chat_button)
    var lifecycleOwner: LifecycleOwner? = null
    var vm: ProfileHomeViewModel? = null
        set(value) {
            field = value
            // With no owner set yet, the new vm is stored but nothing is observed, and setting
            // lifecycleOwner later does not start observing it.
            val owner = lifecycleOwner ?: return
            // Each emitted value is a View visibility constant, such as View.GONE, and is applied
            // as is.
            value?.visibilityState?.pendingVisibility?.observe(owner) { pendingBanner.visibility = it }
            value?.visibilityState?.visibility?.observe(owner) { pendingReason.visibility = it }
        }

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ProfileHomeActivityBinding(view)
    }
}
