package entity

import br.com.velrerix.domain.model.currency.Money

/**
 * A cell meeting as the lists and the report show it.
 */
data class CellMeeting(val id: Int, val date: String?, val isReported: Boolean, val canceled: Boolean)

/**
 * Cancels a meeting: the reason chosen and the text the leader wrote.
 */
data class CellMeetingCanceledEntity(
    val canceled: Boolean,
    val isReported: Boolean,
    val cancelReason: String,
    val cancelReasonText: String,
)

/**
 * A meeting's report: who came (members and visitors, by membership address), notes and offering.
 */
data class CellMeetingReportedEntity(
    val isReported: Boolean,
    val participants: List<String?>,
    val visitors: List<String?>,
    val notes: String,
    val offering: Money,
)

/**
 * A new membership of a person in a cell, with its status (participant or visitor).
 */
data class CellMembershipEntity(val status: String)

/**
 * A person indicated to a cell, waiting for (or in) a contact.
 */
data class CellIndication(val id: Long, val name: String?)

/**
 * What the cell finder shows: a message telling the person how to find a cell.
 */
data class CellFinder(val message: String?)
