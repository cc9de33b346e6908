package message

import android.content.Context
import android.widget.Toast

object MessageUtils {
    /** Shows a short message over the screen. */
    fun showMessage(activity: Context, message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
