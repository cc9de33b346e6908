package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

class CellFinderResponse

data class CellResponse(
    val id: Int = 0,
    val name: String? = null,
    val image: String? = null,
    @SerializedName("num_pending_reports") val numPendingReports: Int = 0,
    @SerializedName("current_meeting_id") val currentMeetingId: Int? = null,
    @SerializedName("next_meeting_id") val nextMeetingId: Int? = null,
    @SerializedName("num_indications") val numIndications: Int = 0,
)

data class CellMeetingResponse(
    val id: Int = 0,
    val date: String? = null,
    val observation: String? = null,
    val offering: Double? = null,
    @SerializedName("is_reported") val isReported: Boolean = false,
    val canceled: Boolean = false,
    @SerializedName("resource_uri") val resourceUri: String? = null,
    @SerializedName("formatted_location") val formattedLocation: String? = null,
    @SerializedName("cancel_reason_display") val cancelReasonDisplay: String? = null,
    @SerializedName("cancel_reason_text") val cancelReasonText: String? = null,
    val currency: String? = null,
)

class CellMaterialResponse

class CellIndicationResponse

class SearchMemberCellMembershipResponse

class CellMembershipPostPageResponse

class CellMeetingReportedRequest

class CellMeetingCanceledRequest

class CellMembershipRequest

data class CellMembershipExistentPageRequest(
    @SerializedName("cell") val cellUri: String?,
    val status: String,
    @SerializedName("member") val memberUri: String?,
)

data class CellMembershipNewPageRequest(
    @SerializedName("cell") val cellUri: String?,
    val membership: CellMembershipRequest,
    @SerializedName("member") val memberUri: String?,
)

data class CloseIndicationContactRequest(val status: String, val justification: String)

data class IncludeMyCellRequest(@SerializedName("include_status") val includeStatus: String)

data class InitContactWithIndicationRequest(@SerializedName("start_indication") val startIndication: Boolean)
