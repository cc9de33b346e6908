package user

import entity.TertiaryGroupModel

/**
 * The user in session, as the screens see it.
 */
data class CurrentUser(
    val id: Long?,
    val email: String?,
    val fullName: String?,
    val cpf: String?,
    val photo: String?,
    val mobilePhone: String?,
    val phone: String?,
    val birthday: String?,
    val userType: String?,
    val resourceUri: String?,
    val validFacebookEmail: Boolean,
    val hasFacebookProfile: Boolean,
    val welleLix: TertiaryGroupModel?,
) {
    /**
     * A user who signed up through Facebook can move the account to e-mail and password.
     */
    fun isMigrationAvailable(): Boolean = hasFacebookProfile
}
