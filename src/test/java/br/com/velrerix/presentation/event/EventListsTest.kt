/*
 * Drives the event calendar and event list view models, taken from Koin, against the stub API of
 * StubApiRule, which records each request it serves. The calendar test reads pages of fifteen for
 * the current month and follows a tapped event to its detail. It also checks that load-more calls
 * made during a refresh ask for successive offsets. The list test joins a user filter to the
 * list's own one, removes it and loads past the end. Each test ends by making the endpoint fail
 * and retrying into the error state.
 */
package br.com.velrerix.presentation.event

import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigationOptions
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import br.com.velrerix.presentation.event.viewmodels.AllEventsViewModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import eventmodel.Event
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import paging.Page
import uistate.CellIndicationUiState

@RunWith(RobolectricTestRunner::class)
class EventListsTest {
    @get:Rule
    val stub = StubApiRule()

    @Suppress("UNCHECKED_CAST")
    private fun EventCalendarViewModel.pageAfter(previous: Any?): Page<Event> {
        waitUntil { (state.value as? CellIndicationUiState.Success<*>)?.data.let { it != null && it !== previous } }
        return (state.value as CellIndicationUiState.Success<*>).data as Page<Event>
    }

    @Test
    fun theCalendarPagesThisMonthsAgendaEventsAndOpensTheOneTapped() {
        // Sixteen agenda events plus one outside the agenda: the first page holds fifteen while
        // meta.count is 16, so the event without the agenda is neither listed nor counted.
        repeat(16) { stub.api.seed("v2/velrerix_event", """{"name": "Culto $it", "agenda_enabled": true}""") }
        stub.api.seed("v2/velrerix_event", """{"name": "Retiro", "agenda_enabled": false}""")
        val viewModel = GlobalContext.get().get<EventCalendarViewModel>()
        viewModel.fetchData()
        val first = viewModel.pageAfter(null)
        assertEquals(15 to 16L, first.items.size to first.meta.count)
        val month = SimpleDateFormat("yyyy-MM").format(Date())
        // The month is formatted yyyy-MM, so the range must start on its first day, while the end
        // day is left unchecked. The request itself is the failure message, so a mismatch shows
        // what was sent.
        assertTrue(stub.api.requests().last(), stub.api.requests().last().contains("start__gte=$month-01&start__lte=$month-"))
        viewModel.loadMore()
        // With fifteen per page, index 15, the sixteenth event, is all the second page holds.
        assertEquals(listOf("Culto 15"), viewModel.pageAfter(first).items.map { it.name })

        viewModel.onEventItemClick(first.items[2])
        waitUntil { viewModel.navigation.value != null }
        assertEquals(EventCalendarNavigationOptions.EVENT_DETAIL, viewModel.navigation.value!!.option)
        // assertSame proves navigation carries the tapped instance, not a copy rebuilt from the
        // response.
        assertSame(first.items[2], viewModel.navigation.value!!.data)

        // Two loadMore calls during a refresh load the pages after it one after the other, not one page twice.
        repeat(15) { stub.api.seed("v2/velrerix_event", """{"name": "Culto ${16 + it}", "agenda_enabled": true}""") }
        // Thirty-one agenda events now exist, so offsets 0, 15 and 30 all have rows, and counting
        // from before ignores the earlier requests.
        val before = stub.api.requests().size
        viewModel.fetchData()
        viewModel.loadMore()
        viewModel.loadMore()
        waitUntil { stub.api.requests().size == before + 3 }
        // A request without an offset parameter is read as offset 0.
        assertEquals(listOf("0", "15", "30"), stub.api.requests().drop(before).map { Regex("offset=(\\d+)").find(it)?.groupValues?.get(1) ?: "0" })

        stub.api.fail("v2/velrerix_event", 500, "{}")
        viewModel.onRetryClick()
        waitUntil { viewModel.state.value is CellIndicationUiState.Error }
    }

    @Test
    fun theEventListJoinsItsDefaultFilterToTheUsersOnesAndLoadsMore() {
        stub.api.seed(
            "v2/velrerix_event",
            """{"name": "Culto", "show_on_app": true, "pay_to_participate": false}""",
            """{"name": "Congresso", "show_on_app": true, "pay_to_participate": true}""",
            """{"name": "Reunião interna", "show_on_app": false, "pay_to_participate": false}""",
        )
        val viewModel = GlobalContext.get().get<AllEventsViewModel>()
        // Waits for SUCCESS before reading, so each call sees the result of the action just made.
        fun names(): List<String?> {
            waitUntil { viewModel.state.value?.status == Status.SUCCESS }
            return viewModel.state.value!!.data!!.items.map { (it as Event).name }
        }
        val free = EventFilter(0, "Gratuito", EventFilterType.FREE_TO_PARTICIPATE)
        viewModel.fetchData(listOf(free))
        // Free leaves only "Culto": "Congresso" is paid, and "Reunião interna" has show_on_app
        // false, which the list's own filter drops even once the user's filter is removed.
        assertEquals(listOf("Culto"), names())
        viewModel.removeFilter(free)
        assertEquals(listOf("Culto", "Congresso"), names())
        viewModel.loadMore()
        waitUntil { viewModel.state.value?.status == Status.EMPTY_RESPONSE }
        // Only two events match, so the second page, at offset 15 with limit 15, comes back empty.
        assertTrue(stub.api.requests().last().contains("offset=15&limit=15"))

        stub.api.fail("v2/velrerix_event", 400, """{"error": {"message": "Filtro inválido."}}""")
        viewModel.onRetryClick()
        waitUntil { viewModel.state.value?.status == Status.ERROR }
        assertEquals("Filtro inválido.", viewModel.state.value!!.error!!.message)
    }
}
