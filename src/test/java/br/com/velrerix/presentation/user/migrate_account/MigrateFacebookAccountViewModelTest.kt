/*
 * Checks that migrationAvailable follows the session person's hasFacebookProfile, that password
 * migration and the e-mailed token each reach their stub endpoint once, and that a stubbed 400
 * ends in the Error state.
 */
package br.com.velrerix.presentation.user.migrate_account

import br.com.velrerix.data.network.model.migrate_account.MigrateAccountRequest
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import session.UserSession
import uistate.CellIndicationUiState

@RunWith(RobolectricTestRunner::class)
class MigrateFacebookAccountViewModelTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * Fetched from Koin on every call; the test fetches again after each change of the session
     * person.
     */
    private fun viewModel() = GlobalContext.get().get<MigrateFacebookAccountViewModel>()

    @Test
    fun tellsWhetherMigrationIsAvailableAndMigratesByPasswordOrByEmailedToken() {
        // With no person in the session, availability stays unset rather than false.
        assertNull(viewModel().migrationAvailable.value)
        UserSession.getInstance().person = BasicUserPerson(id = 3, hasFacebookProfile = false)
        assertEquals(false, viewModel().migrationAvailable.value)
        UserSession.getInstance().person = BasicUserPerson(id = 3, hasFacebookProfile = true)
        val viewModel = viewModel()
        assertEquals(true, viewModel.migrationAvailable.value)

        viewModel.accountPasswordMigration(MigrateAccountRequest("ana@exemplo.com", "segredo"))
        waitUntil { viewModel.passwordMigrationFlow.value is CellIndicationUiState.Success }
        // single() fails unless exactly one request reached the endpoint; records() returns copies
        // of the stored bodies.
        assertEquals("segredo", stub.api.records("v1/basic_user/migrate_facebook_profile").single()["password"].asString)

        viewModel.sendTokenEmailMigration(MigrateAccountRequest("ana@exemplo.com"))
        waitUntil { viewModel.tokenEmailMigrationFlow.value is CellIndicationUiState.Success }
        assertEquals("ana@exemplo.com", stub.api.records("v1/basic_user/email_redefinition").single()["email"].asString)
        // Sending the token e-mail must not post a second migration.
        assertEquals(1, stub.api.records("v1/basic_user/migrate_facebook_profile").size)

        // From here on, every request to this path answers 400 with this body, so the next
        // migration fails.
        stub.api.fail("v1/basic_user/migrate_facebook_profile", 400, """{"error": {"message": "Senha fraca."}}""")
        viewModel.accountPasswordMigration(MigrateAccountRequest("ana@exemplo.com", "1"))
        waitUntil { viewModel.passwordMigrationFlow.value is CellIndicationUiState.Error }
    }
}
