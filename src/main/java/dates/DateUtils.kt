package dates

import dateutil.DateFormatter
import java.util.Date

/** A date and a time of day as the app shows them, in the device's time zone. */
object DateUtils {
    fun formatDate(date: Date): String = DateFormatter.format(date, "dd/MM/yyyy")

    fun formatTime(date: Date): String = DateFormatter.format(date, "HH:mm")
}
