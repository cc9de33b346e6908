package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A filled button in color. */
@Composable
fun ActionButton(text: String, onClick: () -> Unit, color: Color) = DialogButton(text, color, onClick)
