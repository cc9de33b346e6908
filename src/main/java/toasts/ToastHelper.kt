/*
 * Shows a message as a toast, for the short or the long duration.
 */
package toasts

import android.content.Context
import android.widget.Toast

object ToastHelper {
    /**
     * Uses Toast.LENGTH_SHORT; showLong differs only in Toast.LENGTH_LONG.
     */
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showLong(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
