/*
 * Converts dp to pixels, rounded: 3 dp at density 1.5 gives 5.
 */
package util

import android.content.Context
import kotlin.math.roundToInt

object DpConverter {
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
