/*
 * Exercises three journey view models, taken from Koin with their constructor parameters, against
 * a stubbed API rule. Each test starts a load or action, then waits on a state flow until a fresh
 * Success or Error replaces the value it began with, using a shared after helper. The records the
 * stub keeps are read back to check what each action sent. Tests cover listing and reloading the
 * available trails, starting a plan for a trail or none, and toggling steps, recomputing progress
 * and abandoning a trail that loaded or failed to load.
 */
package br.com.velrerix.presentation.journey

import app.journey.MyJourneyDetailEvent
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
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
import z8.JourneyPlan

@RunWith(RobolectricTestRunner::class)
class JourneyViewModelsTest {
    @get:Rule
    val stub = StubApiRule()

    /** Runs action and waits for the state it starts to end, answering that end. */
    private fun StateFlow<CellIndicationUiState<*>>.after(action: () -> Unit): CellIndicationUiState<*> {
        // The starting value is kept so the wait can tell a new end state from the one already
        // there.
        val before = value
        action()
        // !== compares identity, so a new Success counts even when it equals the old one, and the
        // starting value never ends the wait.
        waitUntil { value !== before && (value is CellIndicationUiState.Success || value is CellIndicationUiState.Error) }
        return value
    }

    @Test
    fun listsTheAvailableTrailsAndReloads() {
        // The stub numbers seeded records in order, which gives the ids "1" and "2" checked below.
        stub.api.seed("v2/trail/available_trails", """{"name": "Fundamentos"}""", """{"name": "Oração"}""")
        val viewModel = GlobalContext.get().get<AvailableJourneyViewModel>()
        waitUntil { viewModel.state.value is CellIndicationUiState.Success }
        assertEquals(listOf(AvailableJourneyTrail("1", "Fundamentos"), AvailableJourneyTrail("2", "Oração")),
            (viewModel.state.value as CellIndicationUiState.Success).data)

        // Seeding appends, so the reload finds three trails.
        stub.api.seed("v2/trail/available_trails", """{"name": "Família"}""")
        val reloaded = viewModel.state.after { viewModel.onReload() } as CellIndicationUiState.Success
        assertEquals(3, (reloaded.data as List<*>).size)
        stub.api.fail("v2/trail/available_trails", 500, "{}")
        assertTrue(viewModel.state.after { viewModel.onReload() } is CellIndicationUiState.Error)
    }

    @Test
    fun startsAPlanForTheTrailShown() {
        fun viewModel(trail: AvailableJourneyTrail?) =
            GlobalContext.get().get<AvailableJourneyDetailViewModel> { parametersOf(trail) }
        // The detail view model's state has a narrower type than after expects, hence the
        // unchecked cast.
        @Suppress("UNCHECKED_CAST")
        fun start(viewModel: AvailableJourneyDetailViewModel) =
            (viewModel.state as StateFlow<CellIndicationUiState<*>>).after { viewModel.startJourneyPlan() }

        // Plan ids follow the order of creation: 1 for the first start and 2 for the second.
        assertEquals(JourneyPlan(1), (start(viewModel(AvailableJourneyTrail("7", "Fundamentos"))) as CellIndicationUiState.Success).data)
        // With no trail, the plan is asked for an empty id, as written.
        assertEquals(JourneyPlan(2), (start(viewModel(null)) as CellIndicationUiState.Success).data)
        // Records keep the order they were sent in, so the trail ids read "7" and then "".
        assertEquals(listOf("7", ""), stub.api.records("v2/trail_connection/create_connection").map { it["trail"].asString })
        stub.api.fail("v2/trail_connection/create_connection", 400, "{}")
        assertTrue(start(viewModel(AvailableJourneyTrail("7", "Fundamentos"))) is CellIndicationUiState.Error)
    }

    @Test
    fun togglesStepsWithProgressPerStageAndAbandonsTheTrail() {
        // Stage 1 has one of its two steps completed and stage 2 has its only step completed.
        stub.api.seed("v2/trail_connection", """{"progress": 0, "stages": [
            {"id": 1, "completed": false, "steps": [{"id": 11, "completed": true}, {"id": 12, "completed": false}]},
            {"id": 2, "completed": true, "steps": [{"id": 21, "completed": true}]}]}""")
        stub.api.seed("v2/step_connection", """{"id": 11}""", """{"id": 12}""", """{"id": 21}""")
        val viewModel = GlobalContext.get().get<MyJourneyDetailViewModel> { parametersOf(1L) }
        waitUntil { viewModel.detailState.value is CellIndicationUiState.Success }
        val state = { viewModel.state.value }
        // One completed step in stage 1 puts its step index at 1.
        assertEquals(1, state().stepIndexByStage[1L])

        // Completing step 12 makes stage 1 two of two, so progress is 100 and the index moves to
        // 2.
        viewModel.toggleState.after { viewModel.onEvent(MyJourneyDetailEvent.ToggleJourneyStep(12, true, 1)) }
        assertEquals(100.0, state().progress, 0.0)
        assertEquals(2, state().stepIndexByStage[1L])
        assertTrue(stub.api.records("v2/step_connection").single { it["id"].asLong == 12L }["completed"].asBoolean)
        // Undoing it gives 50, one of stage 1's two steps; counting all three steps would give
        // about 66.7, so progress covers the given stage only.
        viewModel.toggleState.after { viewModel.onEvent(MyJourneyDetailEvent.ToggleJourneyStep(12, false, 1)) }
        assertEquals(50.0, state().progress, 0.0)
        assertEquals(1, state().stepIndexByStage[1L])
        // A step the stage doesn't hold changes nothing here.
        assertTrue(viewModel.toggleState.after { viewModel.onEvent(MyJourneyDetailEvent.ToggleJourneyStep(21, false, 1)) }.isSuccess())
        assertEquals(listOf(true, false), state().stepsByStage[1L]!!.map { it.completed })
        assertEquals(50.0, state().progress, 0.0)

        viewModel.abandonState.after { viewModel.onEvent(MyJourneyDetailEvent.Abandon) }
        assertTrue(stub.api.records("v2/trail_connection/1/abandon_trail").single()["abandoned"].asBoolean)

        // A trail that didn't load: a toggle leaves the progress at 0, abandon sends the trail's id.
        val notLoaded = GlobalContext.get().get<MyJourneyDetailViewModel> { parametersOf(5L) }
        // Only trail 1 was seeded, so loading trail 5 ends in Error.
        waitUntil { notLoaded.detailState.value is CellIndicationUiState.Error }
        assertTrue(notLoaded.toggleState.after { notLoaded.onEvent(MyJourneyDetailEvent.ToggleJourneyStep(11, true, 1)) }.isSuccess())
        assertEquals(0.0, notLoaded.state.value.progress, 0.0)
        notLoaded.abandonState.after { notLoaded.onEvent(MyJourneyDetailEvent.Abandon) }
        // One abandon record carries trail 5's id, although that trail never loaded.
        assertEquals(1, stub.api.records("v2/trail_connection/5/abandon_trail").size)
    }
}
