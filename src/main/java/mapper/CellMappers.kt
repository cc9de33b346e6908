/*
 * Turns cell responses into entities and cell entities into requests, each by copying fields in
 * constructor order. The two objects hold extension functions, so callers must bring them into
 * scope, for example with with(...) or an import, before calling toEntity(). The classes implement
 * EntityMapper and can be passed around as mappers. No default values are filled in, so nulls pass
 * through as they arrive.
 */
package mapper

import br.com.velrerix.data.network.model.cell.CellFinderResponse
import br.com.velrerix.data.network.model.cell.CellIndicationResponse
import br.com.velrerix.data.network.model.cell.CellMaterialResponse
import br.com.velrerix.data.network.model.cell.CellMeetingCanceledRequest
import br.com.velrerix.data.network.model.cell.CellMeetingReportedRequest
import br.com.velrerix.data.network.model.cell.CellMeetingResponse
import br.com.velrerix.data.network.model.cell.CellMemberResponse
import br.com.velrerix.data.network.model.cell.CellMembershipRequest
import br.com.velrerix.data.network.model.cell.CellResponse
import br.com.velrerix.data.network.model.cell.SearchMemberCellMembershipResponse
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.cell.SearchMemberCellMembership
import entity.Cell
import entity.CellFinder
import entity.CellIndication
import entity.CellMaterial
import entity.CellMeeting
import entity.CellMeetingCanceledEntity
import entity.CellMeetingReportedEntity
import entity.CellMembershipEntity

object CellIndicationResponseToEntityMapper {
    /**
     * Keeps only the id and name.
     */
    fun CellIndicationResponse.toEntity() = CellIndication(id, name)
}

object CellFinderResponseToEntityMapper {
    /**
     * Keeps only the message.
     */
    fun CellFinderResponse.toEntity() = CellFinder(message)
}

/**
 * The cell's counts become its pending reports and indications, and its current meeting the one
 * to report.
 */
class CellResponseToEntityMapper : EntityMapper<CellResponse, Cell> {
    /**
     * Each member list is mapped item by item through toMember, keeping the server's order. The
     * current meeting id becomes a String, and a null id stays null.
     */
    override fun map(input: CellResponse) = Cell(
        input.id,
        input.name,
        input.address,
        input.district,
        input.deadlineToSendAttendances,
        input.numPendingReports,
        input.numIndications,
        input.leaders.map(::toMember),
        input.auxiliaries.map(::toMember),
        input.participants.map(::toMember),
        input.visitors.map(::toMember),
        input.currentMeetingId?.toString(),
    )

    /**
     * Keeps only the member's name and resource URI.
     */
    private fun toMember(member: CellMemberResponse) = CellMember(member.name, member.resourceUri)
}

class CellMeetingResponseToEntityMapper : EntityMapper<CellMeetingResponse, CellMeeting> {
    /**
     * Arguments are positional: id, date, isReported, canceled, in the order CellMeeting's
     * constructor takes them.
     */
    override fun map(input: CellMeetingResponse) = CellMeeting(input.id, input.date, input.isReported, input.canceled)
}

class CellMaterialResponseToEntityMapper : EntityMapper<CellMaterialResponse, CellMaterial> {
    override fun map(input: CellMaterialResponse) = CellMaterial(input.id, input.title, input.available)
}

class SearchMemberCellMembershipResponseToEntityMapper :
    EntityMapper<SearchMemberCellMembershipResponse, SearchMemberCellMembership> {
    override fun map(input: SearchMemberCellMembershipResponse) =
        SearchMemberCellMembership(input.resourceUri, input.fullName, input.photo, input.email, input.cellphone)
}

class CellMeetingCanceledEntityToRequestMapper : EntityMapper<CellMeetingCanceledEntity, CellMeetingCanceledRequest> {
    /**
     * Sends the canceled flag, the reported flag, the chosen reason and its free text, in that
     * order.
     */
    override fun map(input: CellMeetingCanceledEntity) =
        CellMeetingCanceledRequest(input.canceled, input.isReported, input.cancelReason, input.cancelReasonText)
}

class CellMeetingReportedEntityToRequestMapper : EntityMapper<CellMeetingReportedEntity, CellMeetingReportedRequest> {
    /**
     * The offering is split in two: its amount as a Double and its currency by name.
     */
    override fun map(input: CellMeetingReportedEntity) = CellMeetingReportedRequest(
        input.isReported,
        input.participants,
        input.visitors,
        input.notes,
        input.offering.amount.toDouble(),
        input.offering.currency.name,
    )
}

class CellMembershipToCellMembershipRequestMapper : EntityMapper<CellMembershipEntity, CellMembershipRequest> {
    /**
     * Only the status is sent.
     */
    override fun map(input: CellMembershipEntity) = CellMembershipRequest(input.status)
}
