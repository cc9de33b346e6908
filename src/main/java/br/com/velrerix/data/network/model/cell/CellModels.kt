/*
 * Gson models of the cell API. Responses cover cells with their role lists, meetings, materials,
 * indications and member search results. Requests report or cancel a meeting, change a
 * membership's status, add a member to a cell and handle indications. Members and memberships
 * travel as resource_uri strings, and the cell and member keys of membership requests carry such
 * strings. Each response property has a default, so Kotlin gives every response class a
 * no-argument constructor, and Gson then keeps the default for any key the JSON leaves out.
 */
package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

data class CellFinderResponse(val message: String? = null)

/**
 * current_meeting_id and next_meeting_id are null when absent, while counts read as 0. The
 * leaders, auxiliaries, participants and visitors lists each hold CellMemberResponse entries and
 * read as empty when absent.
 */
data class CellResponse(
    val id: Int = 0,
    val name: String? = null,
    val image: String? = null,
    @SerializedName("num_pending_reports") val numPendingReports: Int = 0,
    @SerializedName("current_meeting_id") val currentMeetingId: Int? = null,
    @SerializedName("next_meeting_id") val nextMeetingId: Int? = null,
    @SerializedName("num_indications") val numIndications: Int = 0,
    val address: String? = null,
    val district: String? = null,
    @SerializedName("deadline_to_send_attendances") val deadlineToSendAttendances: String? = null,
    val leaders: List<CellMemberResponse> = emptyList(),
    val auxiliaries: List<CellMemberResponse> = emptyList(),
    val participants: List<CellMemberResponse> = emptyList(),
    val visitors: List<CellMemberResponse> = emptyList(),
)

/**
 * A person in a cell's lists; resource_uri is the address of the membership.
 */
data class CellMemberResponse(
    val name: String? = null,
    @SerializedName("resource_uri") val resourceUri: String? = null,
)

/**
 * offering and currency are separate keys, and offering may be null. canceled and is_reported
 * default to false.
 */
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

data class CellMaterialResponse(val id: Int = 0, val title: String? = null, val available: Boolean = false)

data class CellIndicationResponse(val id: Long = 0, val name: String? = null)

data class SearchMemberCellMembershipResponse(
    @SerializedName("resource_uri") val resourceUri: String? = null,
    @SerializedName("full_name") val fullName: String? = null,
    val photo: String? = null,
    val email: String? = null,
    val cellphone: String? = null,
)

/**
 * Every key is required here, so a report always sends both lists, observation, offering and
 * currency, even when the lists are empty. Entries of the lists may be null.
 */
data class CellMeetingReportedRequest(
    @SerializedName("is_reported") val isReported: Boolean,
    val participants: List<String?>,
    val visitors: List<String?>,
    val observation: String,
    val offering: Double,
    val currency: String,
)

/**
 * A cancellation sends canceled and is_reported together, with cancel_reason and
 * cancel_reason_text both as non-null strings.
 */
data class CellMeetingCanceledRequest(
    val canceled: Boolean,
    @SerializedName("is_reported") val isReported: Boolean,
    @SerializedName("cancel_reason") val cancelReason: String,
    @SerializedName("cancel_reason_text") val cancelReasonText: String,
)

data class CellMembershipRequest(val status: String)

/**
 * Adds an existing member to a cell: status sits beside the cell and member keys.
 */
data class CellMembershipExistentPageRequest(
    @SerializedName("cell") val cellUri: String?,
    val status: String,
    @SerializedName("member") val memberUri: String?,
)

/**
 * Unlike CellMembershipExistentPageRequest, this body nests the status inside a membership object,
 * as membership.status.
 */
data class CellMembershipNewPageRequest(
    @SerializedName("cell") val cellUri: String?,
    val membership: CellMembershipRequest,
    @SerializedName("member") val memberUri: String?,
)

/**
 * status and justification are both required, so closing always sends a justification string.
 */
data class CloseIndicationContactRequest(val status: String, val justification: String)

data class IncludeMyCellRequest(@SerializedName("include_status") val includeStatus: String)

data class InitContactWithIndicationRequest(@SerializedName("start_indication") val startIndication: Boolean)
