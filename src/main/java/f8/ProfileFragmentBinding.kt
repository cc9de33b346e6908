/*
 * Inflates the profile layout and holds its views, wrapping the toolbar, loading and error
 * containers of the included layouts in small holder classes. When viewModel is assigned after
 * lifecycleOwner has been set, the progress text is bound to the view model's progress LiveData.
 * The assignment also makes a tap on the profile photo call openEditProfile.
 */
package f8

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import br.com.velrerix.R
import br.com.velrerix.presentation.profile.ProfileViewModel
import br.com.velrerix.presentation.profile.views.FeelingButton
import br.com.velrerix.presentation.profile.views.ProfileProgressView

/**
 * The views of res/layout/profile_fragment.xml; the progress text follows viewModel's progress
 * and a tap on the photo opens the profile's menu.
 */
class ProfileFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The holder classes mirror the included layouts, so callers reach their views as
     * toolbarInclude.toolbar and so on.
     */
    class ToolbarInclude(val toolbar: Toolbar)
    class LoadingInclude(val viewContainerLoad: View)
    class ErrorInclude(val viewContainerError: View)

    val toolbarInclude = ToolbarInclude(rootView.findViewById(R.id.toolbar))
    val loadingInclude = LoadingInclude(rootView.findViewById(R.id.view_container_load))
    val errorInclude = ErrorInclude(rootView.findViewById(R.id.view_container_error))
    val profilePhoto: ImageView = rootView.findViewById(R.id.profile_photo)
    val progressView: ProfileProgressView = rootView.findViewById(R.id.progress_view)
    val progressText: TextView = rootView.findViewById(R.id.progress_text)
    val profileFragmentFeelingButton: FeelingButton = rootView.findViewById(R.id.profile_fragment_feeling_button)
    val profileFragmentMenuRecyclerView: RecyclerView = rootView.findViewById(R.id.profile_fragment_menu_recycler_view)
    var lifecycleOwner: LifecycleOwner? = null
    var viewModel: ProfileViewModel? = null
        set(value) {
            field = value
            // Without an owner the setter stops here, so neither the observer nor the photo's
            // click listener is installed; set lifecycleOwner first.
            val owner = lifecycleOwner ?: return
            // Each assignment adds another observer, and only the message of each progress value
            // is shown.
            value?.progressLiveData?.observe(owner) { progressText.text = it.message }
            // The listener captures this value, and each later assignment replaces it. A null
            // viewModel gives a listener that does nothing.
            profilePhoto.setOnClickListener { value?.openEditProfile() }
        }

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The root is inflated with no parent and is returned without being attached.
         */
        fun inflate(inflater: LayoutInflater) = ProfileFragmentBinding(inflater.inflate(R.layout.profile_fragment, null, false))
    }
}
