/*
 * Share body: share_section is required, while the content, id, notification title and
 * notification body may be null. The reply returns share_section.
 */
package br.com.velrerix.data.network.model.share

import com.google.gson.annotations.SerializedName

data class ShareContentRequest(
    @SerializedName("share_section_content") val shareSectionContent: Int?,
    @SerializedName("share_section_id") val shareSectionId: Int?,
    @SerializedName("share_section") val shareSection: String,
    @SerializedName("notification_title") val notificationTitle: String?,
    @SerializedName("notification_body") val notificationBody: String?,
)

data class ShareContentResponse(@SerializedName("share_section") val shareSection: String? = null)
