package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

data class BasicUserPerson(
    val id: Long? = null,
    val user: RegisterBasicUser? = null,
    @SerializedName("full_name") val fullName: String? = null,
    val cpf: String? = null,
    var photo: String? = null,
    @SerializedName("mobile_phone") val mobilePhone: String? = null,
    val phone: String? = null,
    val birthday: String? = null,
    @SerializedName("user_type") val userType: String? = null,
    @SerializedName("resource_uri") val resourceUri: String? = null,
    @SerializedName("is_valid_facebook_email") val isValidFacebookEmail: Boolean? = null,
    @SerializedName("has_facebook_profile") val hasFacebookProfile: Boolean? = null,
    @SerializedName("wellelix") val welleLix: WelleLix? = null,
    @SerializedName("member_resource_uri") var memberResourceUri: String? = null,
    @SerializedName("one_signal_id") val oneSignalId: String? = null,
    val group: UserGroup? = null,
    /** How much of the member profile is filled, 0 to 1. */
    val progress: Float? = null,
    val pendencies: Pendencies? = null,
    @SerializedName("was_user_validated") var userValidated: Boolean? = null,
    @SerializedName("is_cell_leader") val cellLeader: Boolean? = null,
) {
    fun isCellLeader() = cellLeader == true

    /** Marks that the person confirmed being the member linked to the account. */
    fun setWasUserValidated(wasUserValidated: Boolean) {
        userValidated = wasUserValidated
    }
}

/** What the church refused in the person's profile: the names of the fields. */
data class Pendencies(val refused_fields: List<String>? = null)

/** The group the person belongs to; delete-account reasons are listed per group. */
data class UserGroup(val id: Int)

/**
 * The basic user inside a BasicUserPerson; also sent, without email, to update it.
 */
data class RegisterBasicUser(
    val id: Long? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    val email: String? = null,
)

data class UpdateBasicUserPersonRequest(
    @SerializedName("one_signal_id") val oneSignalId: String?,
    val user: RegisterBasicUser,
    @SerializedName("user_type") val userType: String?,
)
