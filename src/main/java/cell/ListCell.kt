/*
 * The row centres the icon vertically against the two stacked texts.
 */
package cell

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A list row: an icon, then a headline over a supporting text.
 */
@Composable
fun ListCell(@DrawableRes leadingIcon: Int, leadingIconSize: Dp, headline: String, supportingText: String) {
    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null contentDescription keeps accessibility services from reading the icon, so only
        // the two texts are read; the caller sets the icon's size.
        Icon(painter = painterResource(leadingIcon), contentDescription = null, modifier = Modifier.size(leadingIconSize))
        // A fixed 16dp gap separates the icon from the texts, matching the row's own padding.
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            // The headline and supporting text take the theme's subtitle1 and body2 styles, so
            // theme changes restyle them.
            Text(text = headline, style = MaterialTheme.typography.subtitle1)
            Text(text = supportingText, style = MaterialTheme.typography.body2)
        }
    }
}
