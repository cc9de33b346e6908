package br.com.velrerix.presentation.cell.management.report.register.models

import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.cell.SearchMemberCellMembership

/**
 * How a person takes part in a cell; realName is the status as the server names it.
 */
enum class ReportCellMeetingRegisterMemberStatus(val realName: String) {
    PARTICIPANT("participant"),
    VISITOR("visitor"),
}

data class ReportCellMeetingRegisterCellMemberUI(
    val member: CellMember,
    val presence: Boolean,
    val memberStatus: ReportCellMeetingRegisterMemberStatus,
)

class SearchMemberCellMembershipUI(
    val profile: SearchMemberCellMembership,
    val onClick: (SearchMemberCellMembershipUI) -> Unit,
)
