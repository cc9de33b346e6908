package br.com.velrerix.data.network.model.member_profile

import com.google.gson.JsonElement

/** The latest version of a member profile; nested objects are kept as the API sends them. */
data class MemberProfileResponse(
    val id: Int? = null,
    val full_name: String? = null,
    val birthday: String? = null,
    val email: String? = null,
    val cellphone: String? = null,
    val cpf: String? = null,
    val photo: String? = null,
    val identification_document: String? = null,
    val has_cell_info: Boolean? = null,
    val wellelix: JsonElement? = null,
    val profile_type_obj: JsonElement? = null,
    val pending_alteration: JsonElement? = null,
)

/** What the member says about a refused alteration. */
data class ContestationRequest(val member: String? = null, val observation: String? = null)

data class ContestationResponse(val id: Int? = null, val member: String? = null, val observation: String? = null)
