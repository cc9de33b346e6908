/*
 * Sends a person id and validation flag to AccountService.patchWasUserValidated, returning its
 * result.
 */
package br.com.velrerix.domain.usecase.user

import app.service.AccountService

class UpdateUserFlagUseCase(private val repository: AccountService) {
    suspend fun updateUserFlag(id: Int, flag: Boolean) = repository.patchWasUserValidated(id, flag)
}
