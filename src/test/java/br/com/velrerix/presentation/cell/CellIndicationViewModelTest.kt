/*
 * Tests CellIndicationViewModel against stub indications. viewModel() seeds three indications
 * across cells 7 and 8, builds the view model for a cell id, and waits until indications and
 * contacts have both loaded. Records with in_contact__isnull true land in indications and the rest
 * in contacts; names() pairs the names from both lists. Each action reports through its own state
 * flow, so settled() waits on that flow before lists or recorded bodies are checked.
 */
package br.com.velrerix.presentation.cell

import br.com.velrerix.presentation.cell.screens.cell_indication.CellIndicationViewModel
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import kotlinx.coroutines.flow.StateFlow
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
class CellIndicationViewModelTest {
    @get:Rule
    val stub = StubApiRule()

    private fun viewModel(cellId: Long): CellIndicationViewModel {
        stub.api.seed(
            "v1/indication",
            """{"cell": 7, "name": "Ana", "in_contact__isnull": true}""",
            """{"cell": 7, "name": "Bia", "in_contact__isnull": false}""",
            """{"cell": 8, "name": "Caio", "in_contact__isnull": true}""",
        )
        // parametersOf passes the cell id to the Koin definition. Waiting here means no test ever
        // sees a view model that has not loaded.
        return GlobalContext.get().get<CellIndicationViewModel> { parametersOf(cellId) }.also {
            waitUntil { it.indicationsState.value.isSuccess() && it.contactsState.value.isSuccess() }
        }
    }

    private fun CellIndicationViewModel.names() =
        content.value.indications.map { it.name } to content.value.contacts.map { it.name }

    private fun settled(state: StateFlow<CellIndicationUiState<*>>) = waitUntil {
        state.value is CellIndicationUiState.Success || state.value is CellIndicationUiState.Error
    }

    @Test
    fun oneCellsIndicationsMoveToContactsAndLeaveThem() {
        val viewModel = viewModel(7)
        assertEquals(listOf("Ana") to listOf("Bia"), viewModel.names())

        // Starting contact on id 1 moves Ana from indications to the end of contacts and sends
        // start_indication true in her record.
        viewModel.startCellIndicationContact(1)
        settled(viewModel.startContactState)
        assertEquals(emptyList<String>() to listOf("Bia", "Ana"), viewModel.names())
        assertEquals(true, stub.api.records("v1/indication")[0]["start_indication"].asBoolean)

        // Include status is written to record 2, Bia's. By the next check both lists are empty, so
        // Bia has left contacts and closing id 1 removes Ana.
        viewModel.includeMyCell(2, "included")
        settled(viewModel.includeState)
        assertEquals("included", stub.api.records("v1/indication")[1]["include_status"].asString)

        viewModel.cellIndicationCloseContact(1, "closed", "Mudou de cidade")
        settled(viewModel.closeContactState)
        assertEquals(emptyList<String>() to emptyList<String>(), viewModel.names())
        assertEquals("Mudou de cidade", stub.api.records("v1/indication")[0]["justification"].asString)

        // Repeated taps, answered after their entries left the lists, change nothing.
        viewModel.includeMyCell(2, "included")
        settled(viewModel.includeState)
        viewModel.startCellIndicationContact(1)
        settled(viewModel.startContactState)
        assertEquals(emptyList<String>() to emptyList<String>(), viewModel.names())
    }

    @Test
    fun allCellsForIdZeroAndAFailedCloseKeepsTheContact() {
        // Cell id 0 loads the indications of every cell, so Caio from cell 8 appears too.
        val viewModel = viewModel(0)
        assertEquals(listOf("Ana", "Caio") to listOf("Bia"), viewModel.names())

        // A 400 on Bia's record makes the close fail. The error state carries the server's message
        // and Bia stays in contacts.
        stub.api.fail("v1/indication/2", 400, """{"error": {"message": "Contato já encerrado"}}""")
        viewModel.cellIndicationCloseContact(2, "closed", "Sem resposta")
        settled(viewModel.closeContactState)
        assertEquals("Contato já encerrado", (viewModel.closeContactState.value as CellIndicationUiState.Error).message)
        assertEquals(listOf("Bia"), viewModel.names().second)

        // Reloading picks up Davi from cell 9, giving three indications, after which the loading
        // state reports success again.
        stub.api.seed("v1/indication", """{"cell": 9, "name": "Davi", "in_contact__isnull": true}""")
        viewModel.reloadCellIndications(0)
        waitUntil { viewModel.names().first.size == 3 }
        assertTrue(viewModel.indicationsState.value.isSuccess())
    }
}
