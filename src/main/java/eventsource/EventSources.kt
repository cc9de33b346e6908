/*
 * Two thin wrappers turn ticket purchases and payment failures into named analytics events with
 * string parameters. Both send through core.AnalyticsEvent, with the application as context.
 */
package eventsource

import android.app.Application
import core.AnalyticsEvent

/**
 * Analytics of ticket purchases.
 */
class EventSource(private val application: Application) {
    fun sendTickets(currency: String, tickets: String, token: String) {
        // The parameters are put before send, so they travel with the event named
        // event_ticket_purchase.
        AnalyticsEvent().apply {
            putParam("currency", currency)
            putParam("tickets", tickets)
            putParam("token", token)
        }.send(application, "event_ticket_purchase")
    }
}

/**
 * Analytics of failed payments.
 */
class PaymentSource(private val application: Application) {
    fun notify(message: String) {
        // The failure message is the event's only parameter.
        AnalyticsEvent().apply { putParam("message", message) }.send(application, "event_ticket_payment_failure")
    }
}
