/*
 * Checks the two e-mail change view models, the address form and the token screen, against the
 * stubbed API. Both go through the email_redefinition endpoint. The tests read its stored records
 * to see what was sent, including the token that must be typed back.
 */
package br.com.velrerix.presentation.settings

import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.settings.change_email.ChangeEmailViewModel
import br.com.velrerix.presentation.settings.change_email.token.ChangeEmailTokenViewModel
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.signIn
import br.com.velrerix.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import uistate.CellIndicationUiState

@RunWith(RobolectricTestRunner::class)
class ChangeEmailTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * Endpoint used both for sending the new address and for resending the token, whose record
     * holds the token read below.
     */
    private val mailbox = "v1/basic_user/email_redefinition"

    @Test
    fun anInvalidAddressIsRejectedOnTheDeviceAndAValidOneIsSent() {
        val viewModel = GlobalContext.get().get<ChangeEmailViewModel>()
        viewModel.changeEmail("ana@")
        // An address without a domain is rejected on the device: the error message is set and
        // nothing reaches the server.
        waitUntil { viewModel.state.value is CellIndicationUiState.Error }
        assertEquals("Digite um e-mail válido.", (viewModel.state.value as CellIndicationUiState.Error).message)
        assertTrue(stub.api.records(mailbox).isEmpty())

        viewModel.changeEmail("nova@exemplo.com")
        waitUntil { viewModel.state.value is CellIndicationUiState.Success }
        assertEquals("nova@exemplo.com", stub.api.records(mailbox).single()["email"].asString)
    }

    @Test
    fun theTokenIsResentAndAWrongOneGetsTheServersMessage() {
        // The token screen needs a signed-in user and gets the new address as its Koin parameter.
        stub.signIn()
        val viewModel = GlobalContext.get().get<ChangeEmailTokenViewModel> { parametersOf("nova@exemplo.com") }
        viewModel.resendToken()
        // The resend creates the single record whose token is used below.
        waitUntil { stub.api.records(mailbox).size == 1 }

        viewModel.sendToken("errado")
        waitUntil { viewModel.eventFlow.value is CellIndicationUiState.Error }
        assertEquals("Código inválido.", (viewModel.eventFlow.value as CellIndicationUiState.Error).message)

        // The right token returns the updated person, whose user e-mail is the new address.
        viewModel.sendToken(stub.api.records(mailbox).single()["token"].asString)
        waitUntil { viewModel.eventFlow.value is CellIndicationUiState.Success }
        val person = (viewModel.eventFlow.value as CellIndicationUiState.Success<*>).data as BasicUserPerson
        assertEquals("nova@exemplo.com", person.user!!.email)
    }
}
