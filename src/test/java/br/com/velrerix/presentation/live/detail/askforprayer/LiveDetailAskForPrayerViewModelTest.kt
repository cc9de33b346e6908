/*
 * Tests the live prayer-request view model against the stubbed API. fill sets every form field at
 * once. validateAndRequestPrayer validates the form first and reports the missing fields through
 * model.errors. sendAskForPrayer reports use-case and server failures through uiState. The
 * assertions read the request bodies the stub recorded under v1/velrerix_prayer_request.
 */
package br.com.velrerix.presentation.live.detail.askforprayer

import androidx.lifecycle.viewModelScope
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerModel.FieldType
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import uistate.CellIndicationUiState

@RunWith(RobolectricTestRunner::class)
class LiveDetailAskForPrayerViewModelTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * The view model is lazy because property initializers run when the test class is constructed,
     * before the rule's setup. Resolving it on first use in a test puts it after the stub is in
     * place.
     */
    private val viewModel: LiveDetailAskForPrayerViewModel by lazy { GlobalContext.get().get { parametersOf(true) } }

    /**
     * apply returns the model after the five fields are set, and only description and category
     * change between calls.
     */
    private fun fill(description: String, category: String) = viewModel.model.apply {
        name.set("Ana")
        email.set("ana@exemplo.com")
        cellphone.set("11999990000")
        this.description.set(description)
        this.category.set(category)
    }

    private fun errorMessage(): String {
        waitUntil { viewModel.uiState.value is CellIndicationUiState.Error }
        return (viewModel.uiState.value as CellIndicationUiState.Error).message
    }

    @Test
    fun aValidRequestIsSentWithItsCategoryAndAnAnonymousOneWithoutContact() {
        // The category the user sees is sent as a code: "Saúde" becomes health and "Outros"
        // becomes other.
        fill("Pela família", "Saúde")
        viewModel.validateAndRequestPrayer(true)
        waitUntil { viewModel.uiState.value is CellIndicationUiState.Success }
        viewModel.resetForm()
        viewModel.model.anonymous.value = true
        fill("Pelo trabalho", "Outros")
        viewModel.validateAndRequestPrayer(true)
        // uiState may already hold Success from the first request, so the test waits for the
        // second request by counting the recorded bodies.
        waitUntil { stub.api.records("v1/velrerix_prayer_request").size == 2 }

        val (named, anonymous) = stub.api.records("v1/velrerix_prayer_request")
        assertEquals(listOf("Ana", "11999990000", "Pela família", "health"),
            listOf("name", "phone", "description", "request_type").map { named[it].asString })
        assertEquals(listOf("Pelo trabalho", "other", "true"),
            listOf("description", "request_type", "anonymous").map { anonymous[it].asString })
        // An anonymous request sends anonymous as true and carries neither name nor email.
        assertFalse(anonymous.has("name") || anonymous.has("email"))
    }

    @Test
    fun anIncompleteFormOrALoggedOutUserSendsNothing() {
        // With an empty form, every FieldType is expected in the errors.
        viewModel.validateAndRequestPrayer(true)
        waitUntil { viewModel.model.errors.value != null }
        assertEquals(FieldType.values().toSet(), viewModel.model.errors.value!!.keys)
        // In anonymous mode only description and category are still required, so exactly those two
        // errors remain.
        viewModel.model.anonymous.value = true
        viewModel.validateAndRequestPrayer(true)
        waitUntil { viewModel.model.errors.value!!.size == 2 }
        assertEquals(setOf(FieldType.DESCRIPTION, FieldType.CATEGORY), viewModel.model.errors.value!!.keys)

        val events = mutableListOf<Boolean>()
        // The collector starts before the call so that the emitted value is gathered.
        viewModel.viewModelScope.launch { viewModel.eventsFlow.collect { events += it } }
        fill("Pela família", "Saúde")
        // With false, a complete form is expected to emit true on eventsFlow and to send no
        // request at all.
        viewModel.validateAndRequestPrayer(false)
        waitUntil { events == listOf(true) }
        assertEquals(emptyList<Any>(), stub.api.records("v1/velrerix_prayer_request"))
    }

    @Test
    fun theUseCaseRejectsNoDescriptionOrCategoryAndAServerErrorFails() {
        fill("", "Saúde")
        // sendAskForPrayer skips form validation, so the use case itself rejects an empty
        // description or category with the messages below.
        viewModel.sendAskForPrayer(null)
        assertEquals("Nenhuma descrição fornecida.", errorMessage())
        fill("Pela família", "")
        viewModel.sendAskForPrayer(null)
        assertEquals("Nenhuma categoria de pedido selecionada.", errorMessage())
        stub.api.fail("v1/velrerix_prayer_request", 500, "{}")
        fill("Pela família", "Saúde")
        viewModel.sendAskForPrayer(null)
        // A 500 whose body has no error message is expected to yield an empty Error message.
        assertEquals("", errorMessage())
    }
}
