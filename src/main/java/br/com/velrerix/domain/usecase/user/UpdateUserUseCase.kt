/*
 * Sends the device's OneSignal player id to the backend for the person in UserSession when it
 * differs from the stored one. Every outcome is a flow: either the repository's updateBasicUser
 * flow, or a one-item flow emitting a GENERIC Result.Error that says why nothing was sent.
 */
package br.com.velrerix.domain.usecase.user

import app.service.AccountService
import session.UserSession
import br.com.velrerix.common.model.Result
import br.com.velrerix.models.Message
import br.com.velrerix.models.MessageError
import br.com.velrerix.models.RegisterBasicUser
import br.com.velrerix.models.UpdateBasicUserPersonRequest
import br.com.velrerix.presentation.base.extensions.getOneSignalPlayerId
import com.onesignal.OneSignal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdateUserUseCase(private val userRepository: AccountService) {
    suspend fun updateUser(): Flow<Any?> {
        val sessionUser = UserSession.instance.basicUserPerson
        val deviceId = OneSignal.getOneSignalPlayerId()

        // A null or blank player id falls through to the "User not logged in" error, just like a
        // missing person.
        if (sessionUser != null && deviceId != null && deviceId.isNotBlank()) {
            // A stored "abc" and a device "abc" match, so the up-to-date error is returned and no
            // request is made.
            if (sessionUser.oneSignalId == deviceId) {
                return flow {
                    emit(
                        Result.Error(
                            Result.Error.Type.GENERIC,
                            messageError = Message(MessageError("User already up to date"))
                        )
                    )
                }
            }

            val user = sessionUser.user ?: return flow {
                emit(
                    Result.Error(
                        Result.Error.Type.GENERIC,
                        messageError = Message(MessageError("null basicUser.user"))
                    )
                )
            }

            // Only the user's id and names, the new player id and the user type are sent.
            val request = UpdateBasicUserPersonRequest(
                oneSignalId = deviceId,
                user = RegisterBasicUser(
                    id = user.id,
                    firstName = user.firstName,
                    lastName = user.lastName,
                ),
                userType = sessionUser.userType
            )

            return userRepository.updateBasicUser(sessionUser.id, request)
        }

        return flow {
            emit(
                Result.Error(
                    Result.Error.Type.GENERIC,
                    messageError = Message(MessageError("User not logged in"))
                )
            )
        }
    }
}
