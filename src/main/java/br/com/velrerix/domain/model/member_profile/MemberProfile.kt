package br.com.velrerix.domain.model.member_profile

import br.com.velrerix.domain.model.profile.ProfileFlow
import br.com.velrerix.models.WelleLix
import com.google.gson.annotations.SerializedName

/** The member's church profile, in its latest version; field names are the API's. */
data class MemberProfile(
    val id: Int? = null,
    val full_name: String? = null,
    val birthday: String? = null,
    val email: String? = null,
    val cellphone: String? = null,
    val cpf: String? = null,
    val photo: String? = null,
    val identification_document: String? = null,
    val has_cell_info: Boolean? = null,
    @SerializedName("wellelix") val welleLix: WelleLix? = null,
    val profile_type_obj: ProfileType? = null,
    val pending_alteration: PendingAlteration? = null,
) {
    /** The value of the field named key, e.g. "email"; null for a name the profile lacks. */
    fun getValueFrom(key: String?): Any? =
        javaClass.declaredFields.firstOrNull { it.name == key }?.apply { isAccessible = true }?.get(this)
}

data class ProfileType(val value: String? = null)

/**
 * Changes the member sent that still wait for the church: the fields and flows they touch, and
 * the reason given when they were refused.
 */
data class PendingAlteration(
    val fields: List<String>? = null,
    val flows: List<ProfileFlow>? = null,
    val reason: String? = null,
    val status: String? = null,
) {
    fun hasPendingChanges() = status == "pending"
}
