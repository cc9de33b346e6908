package br.com.velrerix.presentation.feeling.pages

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import feeling.SendFeelingUseCase
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import toasts.ToastHelper

/**
 * Asks how the member feels. Once the answer is sent, afterFeelingSent runs, then onFeelingSent;
 * a failed send shows a message.
 */
class FeelingDialogManager(
    private val fragmentManager: FragmentManager,
    private val afterFeelingSent: () -> Unit,
    private val onFeelingSent: () -> Unit,
) {
    fun show() {
        FeelingDialogFragment().apply {
            onSent = {
                afterFeelingSent()
                onFeelingSent()
            }
        }.show(fragmentManager, "feeling_dialog")
    }
}

class FeelingDialogFragment : DialogFragment() {
    var onSent: () -> Unit = {}
    private val sendFeeling: SendFeelingUseCase by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.feeling_notification_common_title)
        .setItems(R.array.feeling_options) { _, which ->
            // The dialog closes on the tap, so the answer is sent in the activity's scope.
            val activity = requireActivity()
            activity.lifecycleScope.launch {
                runCatching { sendFeeling(which + 1) }
                    .onSuccess { onSent() }
                    .onFailure { ToastHelper.show(activity, activity.getString(R.string.feeling_send_error)) }
            }
        }
        .create()
}
