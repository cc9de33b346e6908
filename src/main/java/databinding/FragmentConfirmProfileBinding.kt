/*
 * Each view is looked up once, when the binding is built by inflate. lifecycleOwner and viewModel
 * are plain fields that nothing in this class reads.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import br.com.velrerix.R
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileViewModel

/** The views of res/layout/fragment_confirm_profile.xml. */
class FragmentConfirmProfileBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * If the layout lacks any of these ids, building the binding fails at once, because each
     * property is non-null.
     */
    val profileImage: ImageView = rootView.findViewById(R.id.profile_image)
    val fullNameText: TextView = rootView.findViewById(R.id.full_name_text)
    val contactTitleText: TextView = rootView.findViewById(R.id.contact_title_text)
    val contactValueText: TextView = rootView.findViewById(R.id.contact_value_text)
    val confirmButton: Button = rootView.findViewById(R.id.confirm_button)
    val cancelButton: Button = rootView.findViewById(R.id.cancel_button)
    var lifecycleOwner: LifecycleOwner? = null
    var viewModel: ConfirmProfileViewModel? = null

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflating with no parent means the root's layout_ parameters from the XML are not
         * applied.
         */
        fun inflate(inflater: LayoutInflater) =
            FragmentConfirmProfileBinding(inflater.inflate(R.layout.fragment_confirm_profile, null, false))
    }
}
