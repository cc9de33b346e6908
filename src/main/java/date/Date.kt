package date

/**
 * A moment, now unless given, that formats itself with a pattern such as "yyyy-MM-dd".
 */
class Date(private val date: java.util.Date = java.util.Date()) {
    fun format(pattern: String): String = DateFormatter.format(date, pattern)
}
