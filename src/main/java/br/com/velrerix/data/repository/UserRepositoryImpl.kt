/*
 * Adapts a user data source to AccountService: each operation forwards its arguments, sometimes
 * wrapped in a request object, to one data-source call and passes on what comes back. Most
 * operations return a cold Flow built with flow { }, so the remote call runs only when a collector
 * subscribes, and because emit comes after the call inside unsafeApiCall, a value is emitted only
 * once that call has returned. patchUser differs: as a suspend function it builds a
 * PatchUserRegisterBasicUser command straight away and hands its invoke to safeApiCall, which
 * yields a Result. The nested command classes reach the data source through the repository
 * reference they receive.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.user.UserDataSource
import br.com.velrerix.data.network.model.change_email.ChangeEmailRequest
import br.com.velrerix.data.network.model.change_email.ValidateTokenRequest
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.data.network.model.user.BasicUserPersonBasicInfoRequest
import br.com.velrerix.data.network.model.user.BasicUserPersonRequest
import br.com.velrerix.data.network.model.user.BasicUserPhotoRequest
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.data.network.util.unsafeApiCall
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.UpdateBasicUserPersonRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.UserPhotoRequest
import app.service.AccountService

class UserRepositoryImpl(
    private val userRemoteDataSource: UserDataSource,
) : AccountService {
    /**
     * Although declared suspend, this does no work itself; the data-source call runs each time the
     * returned flow is collected, so collecting it twice sends the update twice.
     */
    override suspend fun patchWasUserValidated(
        userId: Int,
        wasUserValidated: Boolean,
    ): Flow<Unit> = flow {
        unsafeApiCall {
            userRemoteDataSource.patchWasUserValidated(userId, wasUserValidated)
            emit(Unit)
        }
    }

    override fun emailRedefinitionToken(migrateAccountRequest: MigrateAccountRequest): Flow<Unit> {
        return flow {
            unsafeApiCall {
                userRemoteDataSource.emailRedefinitionToken(migrateAccountRequest)
                emit(Unit)
            }
        }
    }

    /**
     * The raw token is wrapped in ValidateTokenRequest, and the person the data source returns is
     * emitted as the flow's single value.
     */
    override fun validateToken(token: String): Flow<BasicUserPerson> {
        return flow {
            unsafeApiCall {
                val data = userRemoteDataSource.validateToken(ValidateTokenRequest(token))
                emit(data)
            }
        }
    }

    override suspend fun patchUser(
        userId: Int,
        activityRequest: UserPhotoRequest,
    ): Result<BasicUserPerson> {
        // The file's name, data and info become the photo part of the request, and the
        // second field is sent as null.
        val request = PatchUserRegisterBasicUser(
            repository = this,
            userId = userId,
            request = BasicUserPersonRequest(
                BasicUserPhotoRequest(
                    activityRequest.fileName,
                    activityRequest.fileData,
                    activityRequest.info,
                ),
                null,
            ),
        )
        // The bound reference request::invoke passes the command's suspend invoke to safeApiCall,
        // so the userId and body captured above reach the data source only when safeApiCall calls
        // it.
        return safeApiCall(request::invoke)
    }

    override fun unlockUser(token: String): Flow<Unit> = flow {
        unsafeApiCall {
            userRemoteDataSource.unblockUser(token)
            emit(Unit)
        }
    }

    override fun changeEmail(email: String): Flow<Unit> = flow {
        unsafeApiCall {
            userRemoteDataSource.changeEmail(ChangeEmailRequest(email))
            emit(Unit)
        }
    }

    /**
     * This takes a Long userId, unlike patchUser's Int, and calls the data source's patchUser with
     * an UpdateBasicUserPersonRequest body, wrapping the returned person in Result.Success before
     * emitting it.
     */
    override fun updateBasicUser(userId: Long, request: UpdateBasicUserPersonRequest): Flow<Result<BasicUserPerson>> =
        flow {
            unsafeApiCall {
                val data = userRemoteDataSource.patchUser(userId, request)
                emit(Result.Success(data))
            }
        }

    override fun migrateAccount(migrateAccountRequest: MigrateAccountRequest): Flow<Unit> =
        flow {
            unsafeApiCall {
                userRemoteDataSource.migrateAccount(migrateAccountRequest)
                emit(Unit)
            }
        }

    /**
     * Only the memberResourceUri field of the data source's result is emitted; the rest of that
     * result is dropped.
     */
    override suspend fun unlinkUser(userId: Int): Flow<String> = flow {
        unsafeApiCall {
            val result = userRemoteDataSource.unlinkUser(userId)
            emit(result.memberResourceUri)
        }
    }

    /**
     * Holds the arguments so the remote call is deferred until invoke; as a nested class it may
     * read the repository's private userRemoteDataSource.
     */
    private class PatchUserRegisterBasicUser(
        private val repository: UserRepositoryImpl,
        private val userId: Int,
        private val request: BasicUserPersonRequest,
    ) {
        suspend operator fun invoke(): Result<BasicUserPerson> {
            val result = repository.userRemoteDataSource.patchUser(
                userId,
                request,
            )
            return Result.Success(result)
        }
    }

    /**
     * Same deferred-call pattern, but it sends a basic-info body through updateBasicUserInfo.
     */
    private class PatchUserBasicInfo(
        private val repository: UserRepositoryImpl,
        private val userId: Int,
        private val request: BasicUserPersonBasicInfoRequest,
    ) {
        suspend operator fun invoke(): Result<BasicUserPerson> {
            val result = repository.userRemoteDataSource.updateBasicUserInfo(
                userId,
                request,
            )
            return Result.Success(result)
        }
    }
}
