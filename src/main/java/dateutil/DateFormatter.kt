package dateutil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    /** The date in the device's time zone, in a SimpleDateFormat pattern. */
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(date)
}
