package uihelpers

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import app.action.ShareAction
import br.com.velrerix.R
import com.google.android.material.snackbar.Snackbar

object SnackbarHelper {
    /** The error under view; a screen that can retry (a share callback) offers it on the bar. */
    fun showError(context: Context, view: View, @StringRes messageId: Int) {
        Snackbar.make(view, messageId, Snackbar.LENGTH_LONG).apply {
            (context as? ShareAction.ShareCallback)?.let { callback -> setAction(R.string.label_retry) { callback.onRetry() } }
        }.show()
    }
}
