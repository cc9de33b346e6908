/*
 * Turns a date string into display text by appending a midnight time and formatting it through
 * DateUtils.
 */
package app.format

import android.content.Context
import util.DateUtils

class DateFormatter(val context: Context) : ValueFormatter {
    override fun format(value: Any): String =
        DateUtils.transformsIso8601InFormattedDate("${value as String}T00:00:00.00", context)
}
