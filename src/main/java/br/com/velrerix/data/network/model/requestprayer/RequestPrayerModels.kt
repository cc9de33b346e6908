/*
 * Prayer request body. description, request_type and anonymous are required. The contact fields,
 * privacy and subgroup_code are nullable. The response type is empty.
 */
package br.com.velrerix.data.network.model.requestprayer

import com.google.gson.annotations.SerializedName

data class RequestPrayerRequest(
    val name: String?,
    val email: String?,
    val phone: String?,
    val description: String,
    @SerializedName("request_type") val requestType: String,
    val privacy: Boolean?,
    val anonymous: Boolean,
    @SerializedName("subgroup_code") val subgroupCode: String?,
)

class RequestPrayerResponse
