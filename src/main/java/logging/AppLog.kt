package logging

import android.util.Log

/**
 * The app's log: each message goes to every writer installed.
 */
object AppLog {
    private val writers = mutableListOf<DebugLogWriter>()

    fun install(writer: DebugLogWriter) {
        writers += writer
    }

    fun debug(message: String, tag: String? = null) {
        writers.forEach { it.debug(message, tag) }
    }
}

/**
 * Writes to Android's log at debug level.
 */
class DebugLogWriter {
    fun debug(message: String, tag: String?) {
        Log.d(tag ?: "AppLog", message)
    }
}
