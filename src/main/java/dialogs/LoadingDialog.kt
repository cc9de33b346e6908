/*
 * Shows a modal spinner with a message while show is true. Closing it is up to the caller, who
 * must set show to false.
 */
package dialogs

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * A progress dialog with a text, shown while show is true.
 */
@Composable
fun LoadingDialog(show: Boolean, dialogText: String, onDismissRequest: () -> Unit) {
    if (!show) return
    // onDismissRequest fires on a back press or an outside tap, but the dialog stays on screen
    // until show becomes false.
    Dialog(onDismissRequest = onDismissRequest) {
        Surface {
            Row(modifier = Modifier.padding(24.dp), verticalAlignment = Alignment.CenterVertically) {
                // No progress value is given, so the indicator spins indefinitely.
                CircularProgressIndicator()
                Text(text = dialogText, modifier = Modifier.padding(start = 16.dp))
            }
        }
    }
}
