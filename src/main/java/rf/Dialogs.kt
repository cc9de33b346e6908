/*
 * Small helpers that show a message either as an alert dialog or as a snackbar.
 */
package rf

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar

object Dialogs {
    /** A message with a title (none when empty) and an OK button. */
    fun show(activity: Activity, message: String?, title: String) {
        // An empty title becomes null, so the dialog shows no title. The OK button only dismisses
        // the dialog.
        AlertDialog.Builder(activity).setTitle(title.ifEmpty { null }).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}

object Snackbars {
    fun showError(context: Context, view: View, @StringRes message: Int) {
        // The resource id is resolved with the given context, and the snackbar is attached to the
        // given view.
        Snackbar.make(view, context.getString(message), Snackbar.LENGTH_LONG).show()
    }
}
