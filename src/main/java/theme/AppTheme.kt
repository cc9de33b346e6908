/*
 * Wraps Compose content in a Material theme with the app's fixed light palette.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The app's colors (those of Theme.velreRix.Material) for Compose screens.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Only primary, primaryVariant and secondary are set; every other colour keeps its lightColors
    // default.
    MaterialTheme(
        colors = lightColors(primary = Color(0xFF1F4E79), primaryVariant = Color(0xFF163A5A), secondary = Color(0xFFE07A1F)),
        content = content,
    )
}
