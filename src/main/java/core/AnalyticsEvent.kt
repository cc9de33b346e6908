package core

import android.content.Context
import android.os.Bundle
import logging.AppLog

/**
 * Stand-in for the app's analytics service, which this build doesn't have: an event and its
 * parameters are written to the app log instead of being sent.
 */
class AnalyticsEvent {
    private val params = Bundle()

    fun putParam(key: String, value: String) {
        params.putString(key, value)
    }

    fun send(context: Context, name: String) {
        AppLog.debug("$name ${params.keySet().associateWith { params.getString(it) }}", tag = "AnalyticsEvent")
    }
}
