package checks

object ValueUtils {
    /** Whether value is set (not null). */
    fun hasValue(value: Any?): Boolean = value != null
}
