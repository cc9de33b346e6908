package br.com.velrerix.presentation.cell.management.report.list

/**
 * A meeting in the reports list. cellId is the resource URI of the meeting's cell.
 */
data class ReportCellMeetingUI(val cellId: String?)
