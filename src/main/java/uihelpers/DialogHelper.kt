/*
 * Builds AlertDialogs without showing them: a two-button question and a one-button notice. The
 * login-required case is handed to LoginDialogFactory. Callers must call show() on the result
 * themselves.
 */
package uihelpers

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import dialogs.LoginDialogFactory

/**
 * Holds no state; every call builds a new dialog.
 */
object DialogHelper {
    /** A question with a negative and a positive button. */
    fun buildConfirmDialog(
        context: Context,
        title: String,
        message: String,
        negativeListener: DialogInterface.OnClickListener,
        negativeText: String,
        positiveListener: DialogInterface.OnClickListener,
        positiveText: String,
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(negativeText, negativeListener)
        .setPositiveButton(positiveText, positiveListener)
        .create()

    /**
     * A notice with only a positive button, so listener is the only place that reacts to the
     * user's answer.
     */
    fun buildInfoDialog(
        context: Context,
        title: String,
        message: String,
        listener: DialogInterface.OnClickListener,
        buttonText: String,
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(buttonText, listener)
        .create()

    /** The login-required dialog: logging in from it answers requestCode to activity. */
    fun buildLoginRequiredDialog(activity: Activity, requestCode: Int): Dialog = LoginDialogFactory.create(activity, requestCode)
}
