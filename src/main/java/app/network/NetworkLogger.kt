/*
 * Forwards Ktor log lines to AppLog debug output, tagged NetworkLogger.
 */
package app.network

import io.ktor.client.plugins.logging.Logger
import logging.AppLog

class NetworkLogger : Logger {
    override fun log(message: String) {
        AppLog.debug(message, tag = NetworkLogger::class.simpleName)
    }
}
