package br.com.velrerix.data.network.model.profile

import com.google.gson.JsonElement

/** A profile-completion flow as the API describes it; variants and steps are kept as sent. */
data class ProfileFlowResponse(
    val type: String? = null,
    val title: String? = null,
    val variants: JsonElement? = null,
    val steps: JsonElement? = null,
    val fields_size: Float? = null,
)

data class ProfileFlowListResponse(val sections: List<ProfileFlowResponse> = emptyList())

/** A document of the member: which kind (type), whose (member) and its file. */
data class ProfileDocumentResponse(
    val id: Int? = null,
    val type: String? = null,
    val member: String? = null,
    val file: JsonElement? = null,
)

data class ProfileMemberDocumentRequest(val type: String, val member: String, val file: JsonElement)
