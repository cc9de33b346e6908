/*
 * Lays out an icon and a text on one vertically centred row, with 8dp between them.
 */
package icons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** An image of the given size, then a text beside it. */
@Composable
fun IconWithText(@DrawableRes icon: Int, size: Dp, text: String, textSize: TextUnit) {
    // The 16dp bottom padding keeps stacked rows apart.
    Row(modifier = Modifier.padding(bottom = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // contentDescription is null, so accessibility services skip the image and read only the
        // text beside it.
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(size))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text, fontSize = textSize)
    }
}
