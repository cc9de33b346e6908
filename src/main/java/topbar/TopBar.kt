/*
 * Draws a Material top app bar with the given title and a back arrow that calls onBackClicked when
 * tapped.
 */
package topbar

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R

@Composable
fun TopBar(text: String, onBackClicked: () -> Unit) {
    TopAppBar(
        title = { Text(text) },
        navigationIcon = {
            IconButton(onClick = onBackClicked) {
                // The auto-mirrored arrow flips in right-to-left layouts, and the label_back
                // string is what screen readers announce for it.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.label_back))
            }
        },
    )
}
