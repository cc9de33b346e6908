/*
 * Turns each UserService call into a suspend function that returns the decoded body on a 2xx
 * response and throws HttpException wrapping the response otherwise, so callers handle failures
 * with try/catch instead of checking status codes. Every method repeats the same run block on the
 * Retrofit Response, and the class holds no state beyond the service.
 */
package br.com.velrerix.data.data_sources.user

import br.com.velrerix.data.network.model.change_email.ChangeEmailRequest
import br.com.velrerix.data.network.model.change_email.ValidateTokenRequest
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.data.network.model.user.BasicUserPersonBasicInfoRequest
import br.com.velrerix.data.network.model.user.BasicUserPersonRequest
import br.com.velrerix.data.network.model.user.TokenRequest
import br.com.velrerix.data.network.model.user.UnlinkUserResponse
import br.com.velrerix.data.network.service.UserService
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.UpdateBasicUserPersonRequest
import retrofit2.HttpException

internal class UserRemoteDataSourceImpl(private val service: UserService) : UserDataSource {

    /**
     * There are two patchUser overloads: this one takes a Long id with
     * UpdateBasicUserPersonRequest, the one below takes an Int id with BasicUserPersonRequest, and
     * Kotlin picks between them by argument types.
     */
    override suspend fun patchUser(id: Long, basicUserTypeRequest: UpdateBasicUserPersonRequest): BasicUserPerson = service.patchUser(id, basicUserTypeRequest).run {
        if (isSuccessful) return body()!!
        throw HttpException(this)
    }

    // The flag is not sent; the service call only takes the user id.
    override suspend fun patchWasUserValidated(id: Int, wasUserValidated: Boolean): Unit = service.patchWasUserLinked(id).run {
        // Even for a Unit result the body goes through !!, so a 2xx response whose body decodes to
        // null throws NullPointerException rather than HttpException.
        if (isSuccessful) return body()!!
        throw HttpException(this)
    }

    override suspend fun patchUser(id: Int, basicUserPersonRequest: BasicUserPersonRequest): BasicUserPerson = service.patchUser(id, basicUserPersonRequest).run {
        if (isSuccessful) return body()!!
        throw HttpException(this)
    }

    /**
     * The request object itself is not sent; only its hashMap reaches patchUserBasicInfo, so the
     * fields patched are whatever entries that map holds.
     */
    override suspend fun updateBasicUserInfo(
        id: Int,
        basicUserPersonBasicInfoRequest: BasicUserPersonBasicInfoRequest
    ): BasicUserPerson = service.patchUserBasicInfo(id, basicUserPersonBasicInfoRequest.hashMap).run {
        if (isSuccessful) return body()!!
        throw HttpException(this)
    }

    /**
     * The raw token string is wrapped in TokenRequest before it is sent.
     */
    override suspend fun unblockUser(token: String): Unit = service.unblockUser(TokenRequest(token)).run {
        if (isSuccessful) return body()!!
        throw HttpException(this)
    }

    override suspend fun unlinkUser(id: Int): UnlinkUserResponse = service.unlinkUser(id).run {
        if (isSuccessful) return body()!!
        throw HttpException(this)
    }

    override suspend fun changeEmail(changeEmailRequest: ChangeEmailRequest): Unit = service.changeEmail(changeEmailRequest).run {
        if (isSuccessful) return body()!!
        throw HttpException(this)
    }

    override suspend fun validateToken(validateTokenRequest: ValidateTokenRequest): BasicUserPerson = service.validateToken(validateTokenRequest).run {
        if (isSuccessful) return body()!!
        throw HttpException(this)
    }

    override suspend fun emailRedefinitionToken(migrateAccountRequest: MigrateAccountRequest): Unit = service.emailRedefinitionToken(migrateAccountRequest).run {
        if (isSuccessful) return body()!!
        throw HttpException(this)
    }

    /**
     * This takes the same MigrateAccountRequest type as emailRedefinitionToken, but calls the
     * service's migrateAccount method.
     */
    override suspend fun migrateAccount(migrateAccountRequest: MigrateAccountRequest): Unit = service.migrateAccount(migrateAccountRequest).run {
        if (isSuccessful) return body()!!
        throw HttpException(this)
    }
}
