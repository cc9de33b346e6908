/*
 * Gson bodies for a report sent to a church: the church id, report_type and contact details, all
 * nullable, plus an empty response type.
 */
package br.com.velrerix.data.network.model.acceptjesus

import com.google.gson.annotations.SerializedName

data class AcceptJesusRequest(
    @SerializedName("church") val churchId: Int?,
    @SerializedName("report_type") val reportType: String?,
    val name: String?,
    val email: String?,
    val phone: String?,
    val address: String?,
)

class AcceptJesusResponse
