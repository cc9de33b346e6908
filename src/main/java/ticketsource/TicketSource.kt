package ticketsource

import android.content.Context

/**
 * The context a ticket's purchase form takes its texts from.
 */
class TicketSource(val context: Context)
