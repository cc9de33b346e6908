/*
 * Tests the cell use cases, resolved from Koin, against a stubbed API under Robolectric. Each test
 * seeds JSON records, calls a use case, then checks the result together with either the request
 * the stub received or the records left in it. The tests cover fetching a cell, fetching its
 * filled, pending and today's meetings, rejecting a pending query that lacks its parameters,
 * reporting and cancelling a meeting, and deleting a membership and a cell.
 */
package app.cell.usecase

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.repository.CellManagementRepository
import br.com.velrerix.testing.StubApiRule
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import paging.Page

@RunWith(RobolectricTestRunner::class)
class CellUseCasesTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * Resolves T by type from the global Koin container, so the test never builds a use case
     * itself.
     */
    private inline fun <reified T : Any> useCase(): T = GlobalContext.get().get()

    /**
     * Both casts throw if the result is not a Success or an item is not a CellMeeting, which fails
     * the test.
     */
    private fun meetingIds(result: Result<Page<*>>) =
        (result as Result.Success).data.items.map { (it as entity.CellMeeting).id }

    @Test
    fun oneCellAndItsTodayPendingAndFilledMeetings() = runBlocking {
        stub.api.seed("v1/cell", """{"id": 7, "name": "Vida", "leaders": [{"name": "Ana"}]}""")
        // Cell 7 was seeded, so its name comes back; cell 99 was not, so the fetch answers with a
        // 404 error.
        assertEquals("Vida", (useCase<CellFetcher>().fetchCell(7) as Result.Success).data.name)
        assertEquals(404, (useCase<CellFetcher>().fetchCell(99) as Result.Error).code)

        // The assertions rely on records without an id being numbered from 1 in seed order:
        // meetings 1 to 3 belong to cell 7 and meeting 4 to cell 8.
        stub.api.seed(
            "v1/cell_meeting",
            """{"cell": 7, "is_reported": true, "canceled": false}""",
            """{"cell": 7, "is_reported": false, "canceled": false}""",
            """{"cell": 7, "is_reported": false, "canceled": true}""",
            """{"cell": 8, "is_reported": true, "canceled": false}""",
        )
        // Meeting 1 is the only one in cell 7 that is reported and not cancelled; meeting 4 is
        // left out by its cell.
        assertEquals(listOf(1), meetingIds(useCase<FilledCellMeetingsFetcher>().fetchFilledCellMeetings(7, 0, 10)))
        assertTrue(stub.api.requests().last().contains("cell=7&limit=10&offset=0&order_by=-date&is_reported=true&canceled=false"))
        // Meeting 2 is unreported and not cancelled; meeting 3 is dropped because it is cancelled.
        assertEquals(listOf(2), meetingIds(useCase<PendingCellMeetingsFetcher>().fetchPendingCellMeetings(7, 0, 10)))

        // Today's list ignores the reported and cancelled flags and keeps all three meetings of
        // cell 7.
        assertEquals(listOf(1, 2, 3), meetingIds(useCase<TodayCellMeetingsFetcher>().fetchTodayCellMeetings(7, 0, 10)))
        // Moves to the last day of the current month, e.g. day 30 in a 30-day month, so the test
        // matches the upper bound the use case sends.
        val endOfMonth = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endOfMonth.time)
        // %20 and %3A are the URL encodings of a space and a colon, so the bound is that day at
        // 23:59.
        assertTrue(stub.api.requests().last().endsWith("order_by=-date&date__lt=$date%2023%3A59"))

        // A pending list needs its date and both filters; none is asked for without them.
        val requests = stub.api.requests().size
        val noDate = useCase<CellManagementRepository>()
            .getCellMeetings(7, 0, 10, "-date", null, false, false, CellManagementRepository.MeetingType.PENDING)
        assertEquals(Result.Error.Type.GENERIC, (noDate as Result.Error).type)
        // Comparing the request count from before the call shows the error was raised without any
        // call to the stub.
        assertEquals(requests, stub.api.requests().size)
    }

    @Test
    fun meetingReportAndCancellation() = runBlocking {
        // Two meetings of cell 7, ids 1 and 2: the first is reported and the second is cancelled.
        stub.api.seed("v1/cell_meeting", """{"cell": 7}""", """{"cell": 7}""")
        val ana = CellMember("Ana", "/api/v1/cell_membership/4/")
        val bia = CellMember("Bia", "/api/v1/cell_membership/5/")
        // Arguments in order: meeting id, participants, visitors, observation and offering.
        val report = useCase<CellMembersUpdater>().updateCellMembers(1, listOf(ana), listOf(bia), "Boa reunião", Money(50.5, Currency.BRL))
        assertTrue(report is Result.Success)
        val reported = stub.api.records("v1/cell_meeting")[0]
        assertEquals(true, reported["is_reported"].asBoolean)
        // Members are sent as their membership resource URIs, not by name.
        assertEquals("/api/v1/cell_membership/4/", reported["participants"].asJsonArray.single().asString)
        assertEquals("/api/v1/cell_membership/5/", reported["visitors"].asJsonArray.single().asString)
        // The Money amount is stored as the plain number 50.5.
        assertEquals("Boa reunião" to 50.5, reported["observation"].asString to reported["offering"].asDouble)

        assertTrue(useCase<CellMeetingCanceler>().cancelCellMeeting(2, "weather", "Chuva forte") is Result.Success)
        val canceled = stub.api.records("v1/cell_meeting")[1]
        // Reading each field with asString turns the boolean canceled into "true".
        assertEquals(listOf("true", "weather", "Chuva forte"),
            listOf("canceled", "cancel_reason", "cancel_reason_text").map { canceled[it].asString })
    }

    @Test
    fun memberRemovalAndCellDeletion() = runBlocking {
        stub.api.seed("v1/cell_membership", """{"cell": 7}""", """{"cell": 7}""")
        stub.api.seed("v1/cell", """{"id": 7}""", """{"id": 8}""")
        assertTrue(useCase<CellMembershipDeleter>().deleteCellMembership(1) is Result.Success)
        // Deleting membership 1 leaves only membership 2.
        assertEquals(listOf(2L), stub.api.records("v1/cell_membership").map { it["id"].asLong })
        assertTrue(useCase<CellDeleter>().deleteCell(8) is Result.Success)
        // Deleting cell 8 leaves cell 7 untouched.
        assertEquals(listOf(7L), stub.api.records("v1/cell").map { it["id"].asLong })
    }
}
