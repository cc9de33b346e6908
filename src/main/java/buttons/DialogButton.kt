/*
 * Both variants draw the text and differ only in where color goes.
 */
package buttons

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A dialog's button in color: filled, or outlined with colored text.
 */
@Composable
fun DialogButton(text: String, color: Color, onClick: () -> Unit, isOutlined: Boolean = false) {
    if (isOutlined) {
        // Here color tints the text and ripple, not the border.
        OutlinedButton(onClick = onClick, colors = ButtonDefaults.outlinedButtonColors(contentColor = color)) {
            Text(text)
        }
    } else {
        // In the filled variant color is the background, and ButtonDefaults picks the text colour
        // to match it.
        Button(onClick = onClick, colors = ButtonDefaults.buttonColors(backgroundColor = color)) {
            Text(text)
        }
    }
}
