package br.com.velrerix.domain.usecase.user

import app.service.AccountService
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest

class MigrateAccountStreamUseCase(private val repository: AccountService) {
    /**
     * The flow variant delegates to migrateAccount and touches no session state.
     */
    operator fun invoke(migrateAccountRequest: MigrateAccountRequest) = repository.migrateAccount(
        migrateAccountRequest
    )
}
