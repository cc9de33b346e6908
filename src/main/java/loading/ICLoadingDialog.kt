/*
 * A Compose loading dialog that shows a spinner beside a text while isLoading is true. When
 * isLoading turns false, the early return leaves the Dialog out of composition, and that is what
 * closes it.
 */
package loading

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.window.DialogProperties

/** A dialog with a spinner and text while isLoading holds true; the user can't dismiss it. */
@Composable
fun ICLoadingDialog(isLoading: Boolean, text: String) {
    if (!isLoading) return
    // Back press and outside taps are turned off, and onDismissRequest does nothing, so only the
    // caller setting isLoading to false hides the dialog.
    Dialog(onDismissRequest = {}, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
        Surface {
            Row(Modifier.padding(24.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator()
                Text(text)
            }
        }
    }
}
