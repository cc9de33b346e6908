package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import br.com.velrerix.R
import br.com.velrerix.presentation.user.login.LoginActivity

/**
 * The dialog shown when a feature needs a signed-in user; its button opens LoginActivity for a
 * result under requestCode.
 */
object LoginDialogFactory {
    fun create(activity: Activity, requestCode: Int): AlertDialog =
        AlertDialog.Builder(activity)
            .setMessage(R.string.login_required_message)
            .setPositiveButton(R.string.login_button) { _, _ -> LoginActivity.start(activity, requestCode) }
            .setNegativeButton(R.string.login_required_cancel, null)
            .create()
}
