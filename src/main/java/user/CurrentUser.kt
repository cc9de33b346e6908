package user

import entity.TertiaryGroupModel
import session.UserSession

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

    /** Whether the feeling check-in is on for this user (the module's flag, kept in the session). */
    fun hasFeeling(): Boolean = UserSession.getInstance().getBoolean("FEELING_MODULE_ENABLED", false)
}
