/*
 * Builds a CurrentUser from the person held in UserSession, or returns null when no person is
 * stored. Profile fields are copied across, the email comes from the nested user, and null
 * Facebook flags become false.
 */
package br.com.velrerix.domain.usecase.user

import mapper.EntityMapper
import user.CurrentUser
import entity.TertiaryGroupModel
import session.UserSession
import br.com.velrerix.models.WelleLix

class CurrentUserMapper(private val welleLixMapper: EntityMapper<WelleLix, TertiaryGroupModel>?) {
    fun getCurrentUser(): CurrentUser? {
        // The session is read on every call, so each result reflects whoever is signed in at that
        // moment.
        val user = UserSession.instance.basicUserPerson

        return if (user != null) {
            // When a mapper is given, the person's welleLix must be non-null. With no mapper,
            // welleLix is null.
            CurrentUser(
                id = user.id,
                email = user.user?.email,
                fullName = user.fullName,
                cpf = user.cpf,
                photo = user.photo,
                mobilePhone = user.mobilePhone,
                phone = user.phone,
                birthday = user.birthday,
                userType = user.userType,
                resourceUri = user.resourceUri,
                validFacebookEmail = user.isValidFacebookEmail ?: false,
                hasFacebookProfile = user.hasFacebookProfile ?: false,
                welleLix = welleLixMapper?.map(user.welleLix!!),
            )
        } else {
            null
        }
    }
}
