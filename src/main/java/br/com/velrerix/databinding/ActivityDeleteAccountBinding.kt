/*
 * Looks up the delete-account screen's views by id once, when bind wraps the root. Setting
 * viewModel replaces the button's click listener, so clicks do nothing until a view model is set,
 * and nothing after it is set to null.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import br.com.velrerix.R
import br.com.velrerix.presentation.settings.delete_account.DeleteAccountViewModel

/** The views of res/layout/activity_delete_account.xml; the button deletes through viewModel. */
class ActivityDeleteAccountBinding private constructor(private val rootView: View) : ViewBinding {
    class LayoutToolbarBinding(val toolbar: Toolbar)

    val layoutToolbar = LayoutToolbarBinding(rootView.findViewById(R.id.toolbar))
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
    val button: Button = rootView.findViewById(R.id.button)
    var lifecycleOwner: LifecycleOwner? = null
    var viewModel: DeleteAccountViewModel? = null
        set(value) {
            field = value
            // The listener captures value at this moment, and each assignment replaces the
            // previous listener.
            button.setOnClickListener { value?.deleteUserAccount() }
        }

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityDeleteAccountBinding(view)
    }
}
