package util

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object DateUtils {
    /** An ISO 8601 date and time such as 2020-01-31T00:00:00.00, as the device's short date. */
    fun transformsIso8601InFormattedDate(iso8601: String, context: Context): String =
        DateFormat.getDateFormat(context).format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(iso8601)!!)
}
