/*
 * Shows a message as a short toast from any Context.
 */
package extensions

import android.content.Context
import android.widget.Toast

fun Context.showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
