/*
 * Account-deletion reasons and the deletion body. keep_data defaults to false and description to
 * an empty string.
 */
package br.com.velrerix.data.network.model.settings

import com.google.gson.annotations.SerializedName

data class DeleteAccountReasonResponse(val id: Long? = null, val name: String? = null)

data class DeleteAccountPayloadRequest(
    @SerializedName("keep_data") val keepData: Boolean = false,
    val reason: Long? = null,
    val description: String = "",
)
