/*
 * Forwards a MigrateAccountRequest to AccountService.emailRedefinitionToken and returns that
 * call's result, with no session reads or writes.
 */
package br.com.velrerix.domain.usecase.user

import app.service.AccountService
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest

class MigrateAccountUseCase(private val repository: AccountService) {
    operator fun invoke(migrateAccountRequest: MigrateAccountRequest) = repository.emailRedefinitionToken(
        migrateAccountRequest
    )
}
