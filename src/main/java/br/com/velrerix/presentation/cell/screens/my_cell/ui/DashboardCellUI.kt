package br.com.velrerix.presentation.cell.screens.my_cell.ui

/**
 * A cell on the my-cells dashboard, with its texts ready to show.
 */
data class DashboardCellUI(
    val id: Int,
    val name: String?,
    val address: String?,
    val district: String?,
    val deadlineToSendAttendances: String?,
    val pendingAttendanceCount: Int,
    val goingEarlyCount: Int,
    val reportsPendingText: String,
    val pendingIndicationText: String,
    val reportHint: String,
    val leaderHint: String,
    val auxiliaryHint: String,
    val hasReport: Boolean,
    val actionButtonText: String,
    val latestReportId: String?,
    val cellTitle: String,
    val cellButtonText: String,
)
