package model

/**
 * A report sent to the church, such as someone having accepted Jesus.
 */
data class ReportRequest(
    val churchId: Int?,
    val reportType: ReportType,
    val name: String?,
    val email: String?,
    val phone: String?,
    val address: String?,
)

/**
 * value is the report type's key on the server.
 */
data class ReportType(val value: String)
