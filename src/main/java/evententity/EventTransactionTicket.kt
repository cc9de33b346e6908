package evententity

/**
 * A ticket to buy: its ticket type's id and its buyer's answers.
 */
data class EventTransactionTicket(val id: Int, val fields: List<EventTransactionTicketField>)

/**
 * The answer to the info field of that code: a text (value), an image's URL, an uploaded file's
 * key or a choice (its value and id).
 */
data class EventTransactionTicketField(
    val code: String,
    val value: String?,
    val imageUrl: String?,
    val uploadKey: String?,
    val choiceId: Int?,
)
