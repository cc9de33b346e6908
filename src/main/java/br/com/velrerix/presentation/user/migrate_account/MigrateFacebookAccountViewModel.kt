/*
 * Tracks two account-migration requests for the UI and whether the current user may migrate. At
 * construction it reads the current user once and publishes availability. Each request method
 * starts a coroutine in viewModelScope that collects a use-case flow and turns its start, values
 * and failure into Loading, Success and Error on that request's own StateFlow, so both requests
 * can run side by side.
 */
package br.com.velrerix.presentation.user.migrate_account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import uistate.CellIndicationUiState
import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.domain.usecase.user.CurrentUserMapper
import br.com.velrerix.domain.usecase.user.MigrateAccountStreamUseCase
import br.com.velrerix.domain.usecase.user.MigrateAccountUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import user.CurrentUser

class MigrateFacebookAccountViewModel(
    private val migrateAccountUseCase: MigrateAccountStreamUseCase,
    private val getUserUseCase: CurrentUserMapper,
    private val emailRedefinitionTokenUseCase: MigrateAccountUseCase
) :
    ViewModel() {

    /**
     * The value of this LiveData is set in the [init] block
     */
    private val _migrationAvailable: MutableLiveData<Boolean> = MutableLiveData()
    val migrationAvailable: LiveData<Boolean>
        get() = _migrationAvailable

    /**
     * Starts as Idle so collectors get a value before any request is made.
     */
    private val _passwordMigrationState: MutableStateFlow<CellIndicationUiState<Unit>> =
        MutableStateFlow(CellIndicationUiState.Idle())
    val passwordMigrationFlow: StateFlow<CellIndicationUiState<Unit>> =
        _passwordMigrationState.asStateFlow()

    private val _tokenEmailMigrationState: MutableStateFlow<CellIndicationUiState<Unit>> =
        MutableStateFlow(CellIndicationUiState.Idle())
    val tokenEmailMigrationFlow: StateFlow<CellIndicationUiState<Unit>> =
        _tokenEmailMigrationState.asStateFlow()

    init {
        // Runs only here, so availability reflects the user at construction and is not re-read
        // later.
        refreshMigrationAvailability()
    }

    private fun refreshMigrationAvailability() {
        val currentUser: CurrentUser? = getUserUseCase.getCurrentUser()
        // With no current user the safe call yields null, so observers get null rather than false.
        _migrationAvailable.value = currentUser?.isMigrationAvailable()
    }

    fun accountPasswordMigration(migrateAccountRequest: MigrateAccountRequest) {
        viewModelScope.launch {
            // onStart emits Loading before the use case runs, catch turns an upstream exception
            // into Error with no detail, and every value the flow emits becomes its own Success.
            migrateAccountUseCase(migrateAccountRequest)
                .onStart { _passwordMigrationState.emit(CellIndicationUiState.Loading()) }
                .catch { _passwordMigrationState.emit(CellIndicationUiState.Error()) }
                .collect { _passwordMigrationState.emit(CellIndicationUiState.Success(it)) }
        }
    }

    fun sendTokenEmailMigration(migrateAccountRequest: MigrateAccountRequest) {
        viewModelScope.launch {
            // Same Loading, Error and Success pattern, written to the token email flow instead.
            emailRedefinitionTokenUseCase(migrateAccountRequest)
                .onStart { _tokenEmailMigrationState.emit(CellIndicationUiState.Loading()) }
                .catch { _tokenEmailMigrationState.emit(CellIndicationUiState.Error()) }
                .collect { _tokenEmailMigrationState.emit(CellIndicationUiState.Success(it)) }
        }
    }
}
