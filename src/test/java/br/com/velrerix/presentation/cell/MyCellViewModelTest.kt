/*
 * Checks the dashboard view model for the user's cells against the stubbed API: the texts built
 * for each cell, how the church's nomenclature replaces the bundled words, reloading, and a failed
 * list. The view model starts loading when Koin builds it, so each test seeds the stub first and
 * then waits on uiState. The class runs with Brazilian Portuguese resources, and one test switches
 * to US English to show that the nomenclature is not applied there.
 */
package br.com.velrerix.presentation.cell

import br.com.velrerix.presentation.cell.screens.my_cell.MyCellViewModel
import br.com.velrerix.presentation.cell.screens.my_cell.ui.DashboardCellUI
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uistate.CellIndicationUiState

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "pt-rBR")
class MyCellViewModelTest {
    @get:Rule
    val stub = StubApiRule()

    private fun cellsOf(viewModel: MyCellViewModel): List<DashboardCellUI> {
        // Waits past Idle and Loading; an Error then fails the cast below instead of timing out.
        waitUntil { viewModel.uiState.value !is CellIndicationUiState.Idle && viewModel.uiState.value !is CellIndicationUiState.Loading }
        @Suppress("UNCHECKED_CAST")
        return (viewModel.uiState.value as CellIndicationUiState.Success<*>).data as List<DashboardCellUI>
    }

    /**
     * Vida has two leaders, pending reports, an indication and a current meeting; Luz has one
     * auxiliary and none of the counts.
     */
    private fun seedCells() = stub.api.seed(
        "v1/cell/my_cells",
        """{"id": 7, "name": "Vida", "num_pending_reports": 2, "num_indications": 1, "current_meeting_id": 40,
            "leaders": [{"name": "Ana"}, {"name": "Rui"}]}""",
        """{"id": 8, "name": "Luz", "auxiliaries": [{"name": "Bia"}]}""",
    )

    @Test
    fun myCellsAreLabelledWithTheChurchsNomenclatureAndReloaded() {
        // Nomenclature only for cells (female, Casa) and leaders (male, Pastor).
        stub.api.seed(
            "v1/nomenclature",
            """{"type": "cell", "singular": "Casa", "plural": "Casas", "gender": "female"}""",
            """{"type": "leader", "singular": "Pastor", "plural": "Pastores", "gender": "male"}""",
        )
        seedCells()
        val viewModel = GlobalContext.get().get<MyCellViewModel>()
        val (vida, luz) = cellsOf(viewModel)

        // The plural leader word leads the names joined by commas; Vida has no auxiliaries, so its
        // auxiliary hint is empty.
        assertEquals("Pastores: Ana, Rui", vida.leaderHint)
        assertEquals("", vida.auxiliaryHint)
        // Count 2 takes the plural form and count 1 the singular.
        assertEquals("2 relatórios pendentes", vida.reportsPendingText)
        assertEquals("1 indicação pendente", vida.pendingIndicationText)
        assertEquals("Há relatórios de reunião pendentes", vida.reportHint)
        assertTrue(vida.hasReport)
        // The female gender picks feminine forms such as Minhas, and the cell word is lowercased
        // inside sentences.
        assertEquals("Ver relatório da casa", vida.actionButtonText)
        assertEquals("Minhas casas", vida.cellTitle)
        assertEquals("Ver casa", vida.cellButtonText)

        // No nomenclature for auxiliaries: the bundled text.
        assertEquals("Auxiliares: Bia", luz.auxiliaryHint)
        // With no pending reports the hint says reports are up to date, hasReport is false and the
        // button offers to send the report.
        assertEquals("Relatórios de reunião em dia", luz.reportHint)
        assertFalse(luz.hasReport)
        assertEquals("Enviar relatório da casa", luz.actionButtonText)

        // Adds a third cell; reload fetches the list again, so the wait ends at three cells.
        stub.api.seed("v1/cell/my_cells", """{"id": 9, "name": "Paz"}""")
        viewModel.reload()
        waitUntil { ((viewModel.uiState.value as? CellIndicationUiState.Success<*>)?.data as? List<*>)?.size == 3 }
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun otherLocalesKeepTheBundledTexts() {
        // Even with a cell nomenclature seeded, the US English run keeps célula and Líderes.
        stub.api.seed("v1/nomenclature", """{"type": "cell", "singular": "Casa", "plural": "Casas", "gender": "female"}""")
        seedCells()
        val vida = cellsOf(GlobalContext.get().get<MyCellViewModel>()).first()
        assertEquals("Ver relatório da célula", vida.actionButtonText)
        assertEquals("Líderes: Ana, Rui", vida.leaderHint)
    }

    @Test
    fun aFailedListShowsTheServersMessage() {
        // The message in the 500 body becomes the error text.
        stub.api.fail("v1/cell/my_cells", 500, """{"error": {"message": "Serviço indisponível"}}""")
        val viewModel = GlobalContext.get().get<MyCellViewModel>()
        waitUntil { viewModel.uiState.value is CellIndicationUiState.Error }
        assertEquals("Serviço indisponível", (viewModel.uiState.value as CellIndicationUiState.Error).message)
    }
}
