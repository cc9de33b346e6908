/*
 * Draws a Material alert dialog only while show is true. The icon is centred above the title, and
 * the two button contents given by the caller are aligned to the end. A dismiss request made
 * outside the buttons is routed to secondActionOnDismiss.
 */
package dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A dialog with an icon, a title, a text and up to two buttons, shown while show is true;
 * dismissing it runs secondActionOnDismiss.
 */
@Composable
fun ActionDialog(
    icon: @Composable () -> Unit,
    title: String,
    text: String,
    firstContent: @Composable () -> Unit,
    secondContent: @Composable () -> Unit,
    secondActionOnDismiss: () -> Unit,
    show: Boolean,
) {
    // Returning early removes the dialog from composition, so the caller hides it by setting show
    // to false, for instance inside secondActionOnDismiss.
    if (!show) return
    AlertDialog(
        onDismissRequest = secondActionOnDismiss,
        title = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The icon sits above the title, and both are centred horizontally.
                icon()
                Text(title)
            }
        },
        text = { Text(text) },
        buttons = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
            ) {
                // secondContent is placed first, so in a left-to-right layout firstContent ends up
                // rightmost, with 8 dp between the two.
                secondContent()
                firstContent()
            }
        },
    )
}
