package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import cell.ListCell

/**
 * An object holding composable contents of the check-in with printer screen.
 */
object CheckInWithPrinterComposables {
    /**
     * The composable content of an error icon tinted with the error color resource.
     */
    val errorIconContent =
        @Composable {
            // A null content description means accessibility services do not announce this icon,
            // so the error has to be conveyed by nearby text. It is fixed at 48 dp to match the
            // success icon.
            Icon(
                painter = painterResource(R.drawable.ic_error),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = colorResource(R.color.error),
            )
        }

    /**
     * The composable content of a success icon tinted with the success color resource.
     */
    val successIconContent =
        @Composable {
            // This icon has the same size and null description as the error icon, so swapping one
            // for the other does not shift the layout. Only the drawable and tint differ.
            Icon(
                painter = painterResource(R.drawable.ic_success),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = colorResource(R.color.success),
            )
        }

    /**
     * The composable header item of a lazy list, showing the printer icon, title and subtitle.
     */
    val printerHeaderContent: @Composable LazyItemScope.() -> Unit =
        {
            ListCell(
                leadingIcon = R.drawable.ic_printer,
                leadingIconSize = 24.dp,
                headline = stringResource(id = R.string.kids_check_in_with_printer_title),
                supportingText = stringResource(id = R.string.kids_check_in_with_printer_subtitle),
            )
        }
}
