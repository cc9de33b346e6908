/*
 * A dialog showing a spinner and a sending message, which the user cannot dismiss. create and
 * newInstance both return a new instance with no arguments.
 */
package br.com.velrerix.presentation.profile.home.page

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import br.com.velrerix.R

/** The dialog shown while a profile answer is being sent. */
class SendingDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setView(LinearLayout(requireContext()).apply {
            // 24 dp turned into pixels. At density 2.0 this gives 48 px on every side.
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(TextView(context).apply { setText(R.string.profile_sending) })
        })
        .create()
        .also { isCancelable = false }

    companion object {
        fun create() = SendingDialogFragment()

        fun newInstance() = create()
    }
}
