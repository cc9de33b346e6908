/*
 * Two use cases for deleting an account, both forwarding straight to the settings repository.
 * Listing reasons follows the StateUseCase contract, and sending the deletion payload follows
 * UseCase, answering with a Message.
 */
package br.com.velrerix.domain.usecase.settings

import account.DeleteAccountPayload
import account.DeleteReason
import app.service.SettingsRepository
import br.com.velrerix.models.Message
import paging.Page
import usecase.StateUseCase
import usecase.UseCase

/** The reasons the user's group may give for deleting the account. */
class GetDeleteAccountReasonsUseCase(private val repository: SettingsRepository) :
    StateUseCase<Int, Page<DeleteReason>> {
    /**
     * input is the id of the user's group, as UserGroup.id carries it.
     */
    override fun execute(input: Int) = repository.getDeleteAccountReasons(input)
}

class DeleteAccountUseCase(private val repository: SettingsRepository) : UseCase<DeleteAccountPayload, Message> {
    override fun execute(input: DeleteAccountPayload) = repository.deleteUserAccount(input)
}
