/*
 * Forwards an unlock token to AccountService.unlockUser and returns its result unchanged.
 */
package br.com.velrerix.domain.usecase.user

import app.service.AccountService

class UnlockUserUseCase(private val repository: AccountService) {
    operator fun invoke(token: String) = repository.unlockUser(token)
}
