/*
 * Shows a non-cancellable message after the account is deleted; the text depends on a keepData
 * flag passed in the fragment arguments. Its only button logs the user out and then finishes the
 * host activity.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import br.com.velrerix.R
import br.com.velrerix.VelreRixApp

/** Tells the user the account is gone; OK ends the session and closes the screen. */
class DeleteAccountSuccessDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside taps cannot dismiss the dialog, so OK is the only way out.
        isCancelable = false
        // Throws if the fragment was created without arguments, so build it through newInstance.
        val keepData = requireArguments().getBoolean(KEEP_DATA)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_account_success_title)
            .setMessage(if (keepData) R.string.delete_account_success_keep_data else R.string.delete_account_success)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                VelreRixApp.logout()
                // Runs after logout, so the screen closes only once the session has been ended.
                requireActivity().finish()
            }.create()
    }

    companion object {
        private const val KEEP_DATA = "br.com.velrerix.delete_account_keep_data"

        /**
         * Keeping the flag in the arguments rather than in a field lets it survive when the system
         * recreates the fragment.
         */
        fun newInstance(keepData: Boolean) = DeleteAccountSuccessDialog().apply { arguments = bundleOf(KEEP_DATA to keepData) }
    }
}
