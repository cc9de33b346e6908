/*
 * The navigation events of the report's search-member screen: adding a member, and a request's
 * processing, success and error.
 */
package br.com.velrerix.presentation.cell.management.report.register.searchmember

enum class ReportCellMeetingRegisterSearchMemberNavigationOption {
    ADD_MEMBER,
    REQUEST_PROCESSING,
    REQUEST_PROCESSED,
    REQUEST_ERROR,
}
