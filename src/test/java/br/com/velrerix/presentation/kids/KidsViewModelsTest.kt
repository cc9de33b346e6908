/*
 * Exercises the kids module's view models and repository against a stubbed HTTP API. Each test
 * seeds endpoints or makes them fail through stub.api, resolves the object under test from Koin's
 * global container and waits for one of its flows to reach Success or Error. It then checks the
 * exposed state and the request bodies the stub recorded. Failure cases come after the success
 * path within the same test, so every assertion depends on the endpoint setup made above it.
 */
package br.com.velrerix.presentation.kids

import br.com.velrerix.data.repository.KidsRepositoryImpl
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.presentation.kids.screens.check_in.KidsCheckInViewModel
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterViewModel
import br.com.velrerix.presentation.kids.screens.check_out.KidsCheckoutViewModel
import br.com.velrerix.presentation.kids.screens.home.KidsHomeViewModel
import br.com.velrerix.presentation.kids.screens.reservation.KidsReservationViewModel
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import checkout.CheckoutResult
import kidscheckin.CheckInResultUI
import kidscheckin.KidsCheckInEvent
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import session.UserSession
import uistate.CellIndicationUiState
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class KidsViewModelsTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * LocalDate.toString gives the ISO yyyy-MM-dd form that the fixtures' date field uses, so
     * records built with today can be told apart from the ones dated 2000-01-01.
     */
    private val today = LocalDate.now().toString()

    /**
     * Each call resolves again from the global Koin context, and the reified T selects the
     * definition, so the call sites need no class argument.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * The child and the classroom share the id kid: attendance(today, 2, "Bia") yields
     * /api/v1/child/2/, /api/v1/classroom/2/ and "Sala 2". The checkout test relies on this
     * pairing when it checks the sent member and classroom.
     */
    private fun attendance(date: String, kid: Int, name: String) =
        """{"date": "$date", "child": {"resource_uri": "/api/v1/child/$kid/", "full_name": "$name"},
           "classroom": {"resource_uri": "/api/v1/classroom/$kid/", "title": "Sala $kid", "start": "09:00", "end": "10:00"}}"""

    @Test
    fun homeLoadsKidsAndConfigAndSavesTheModuleFlagsInTheSession() {
        stub.api.seed("v1/child", """{"full_name": "Ana"}""", """{"full_name": "Bia"}""")
        stub.api.put("v1/config/kids", """{"is_check_in_check_out_authorized_for_all_children": true, "can_use_module_with_printer": false}""")
        val home = get<KidsHomeViewModel>()
        // The kids list and the session flags are read only after events reaches Success, because
        // loading runs asynchronously after the view model is resolved.
        waitUntil { home.events.value is CellIndicationUiState.Success }
        assertEquals(listOf("Ana", "Bia"), home.state.value.kids!!.map { it.fullName })
        // Each default is the opposite of the expected value (false for a true flag, true for a
        // false one), so these assertions pass only if the config was actually written to the
        // session.
        assertTrue(UserSession.instance.getBoolean("CHECK_IN_CHECK_OUT_AUTHORIZED_CHILDREN", false))
        assertFalse(UserSession.instance.getBoolean("USE_MODULE_WITH_PRINTER", true))

        // Only the config endpoint fails here while v1/child stays seeded, so this shows that a
        // config failure alone is enough to turn the home events into Error.
        stub.api.fail("v1/config/kids", 500, """{"error": {"message": "fora do ar"}}""")
        val failing = get<KidsHomeViewModel>()
        waitUntil { failing.events.value is CellIndicationUiState.Error }
    }

    @Test
    fun checkInShowsTodaysReservationsAndKidsWithClassroomsAndChecksTheSelectedKidsIn() {
        // Only the reservation dated today is expected in the check-in list, which drops the
        // 2000-01-01 one.
        stub.api.seed("v1/kids_reservation/active", attendance(today, 1, "Ana"), attendance("2000-01-01", 2, "Bia"))
        // Caio has an empty classrooms list, and the single() below expects him to be left out,
        // leaving only Ana.
        stub.api.seed("v1/child/classrooms",
            """{"full_name": "Ana", "classrooms": [{"resource_uri": "/api/v1/classroom/7/", "title": "Sala 7"}], "booked_classrooms": []}""",
            """{"full_name": "Caio", "classrooms": [], "booked_classrooms": []}""")
        // The printer flag is set before the view model is resolved, so the state it loads can
        // report usePrinter as true.
        UserSession.instance.putBoolean("USE_MODULE_WITH_PRINTER", true)
        val checkIn = get<KidsCheckInViewModel>()
        waitUntil { checkIn.getLoadStateFlow().value is CellIndicationUiState.Success }
        assertEquals(listOf("Ana"), checkIn.uiState.value.reservations.map { it.child?.fullname })
        val ana = checkIn.uiState.value.kids.single()
        assertEquals("Ana", ana.fullName)
        assertTrue(checkIn.uiState.value.usePrinter)

        // A kid is selected by its resourceUri before CreateCheckIn. The card's classroom comes
        // from Ana's only classroom, "Sala 7".
        checkIn.onEvent(KidsCheckInEvent.SetKidSelected(ana.resourceUri, true))
        checkIn.onEvent(KidsCheckInEvent.CreateCheckIn)
        waitUntil { checkIn.getCreateStateFlow().value is CellIndicationUiState.Success }
        val card = ((checkIn.getCreateStateFlow().value as CellIndicationUiState.Success<*>).data as CheckInResultUI).cards.single()
        assertEquals("Sala 7", card.classroomName)
        // The bulk_create body holds one item that pairs the selected child's URI with its
        // classroom URI.
        val item = stub.api.records("v1/kids_checkin/bulk_create").single()["items"].asJsonArray.single().asJsonObject
        assertEquals(ana.resourceUri, item["child"].asString)
        assertEquals("/api/v1/classroom/7/", item["classroom"].asString)

        // The same instance is reloaded after its endpoint fails, so loadKidsCheckInUI must be
        // able to move an already loaded state to Error.
        stub.api.fail("v1/kids_reservation/active", 500, "{}")
        checkIn.loadKidsCheckInUI()
        waitUntil { checkIn.getLoadStateFlow().value is CellIndicationUiState.Error }
    }

    @Test
    fun checkInWithPrinterSendsTheCodeAndEachKidWithItsClassroom() {
        val printer = get<CheckInWithPrinterViewModel>()
        // mapOf keeps insertion order, so the two items are expected in the body in the same order
        // as this map: child 1 with classroom 5, then child 2 with classroom 6.
        printer.createCheckIn("R2D2", mapOf("/api/v1/child/1/" to "/api/v1/classroom/5/", "/api/v1/child/2/" to "/api/v1/classroom/6/"))
        waitUntil { printer.createCheckInState.value is CellIndicationUiState.Success }
        // The code given to createCheckIn comes back in the Success data.
        assertEquals("R2D2", (printer.createCheckInState.value as CellIndicationUiState.Success).data.code)
        val items = stub.api.records("v1/kids_checkin/bulk_create").single()["items"].asJsonArray.map { it.asJsonObject }
        assertEquals(listOf("/api/v1/classroom/5/", "/api/v1/classroom/6/"), items.map { it["classroom"].asString })
        assertEquals(listOf("/api/v1/child/1/", "/api/v1/child/2/"), items.map { it["child"].asString })

        // A 400 from bulk_create, even with an empty map of kids, is expected to end in Error.
        stub.api.fail("v1/kids_checkin/bulk_create", 400, "{}")
        printer.createCheckIn("R2D2", emptyMap())
        waitUntil { printer.createCheckInState.value is CellIndicationUiState.Error }
    }

    @Test
    fun checkoutPagesByFifteenWithoutDuplicatesAndChecksTheSelectedKidOut() {
        // There are 17 fixtures dated today plus one from 2000-01-01. The expected total of 17
        // below shows that the old record is not counted.
        stub.api.seed("v1/kids_checkin", *(1..17).map { attendance(today, it, "Kid $it") }.toTypedArray())
        stub.api.seed("v1/kids_checkin", attendance("2000-01-01", 18, "Old"))
        val checkout = get<KidsCheckoutViewModel>()
        // The first wait covers the load started at creation. The second load must replace the
        // list rather than append to it, because 15 entries are expected after both loads.
        waitUntil { checkout.checkoutListFlow.value is CellIndicationUiState.Success }
        checkout.loadCheckoutList()
        waitUntil { checkout.checkoutListFlow.value is CellIndicationUiState.Success }
        assertEquals(15, checkout.screenState.value.checkouts.size)
        assertEquals(17, checkout.screenState.value.total)
        // With a page size of 15 and a total of 17, two kids remain, so more can be loaded.
        assertTrue(checkout.canLoadMore())

        checkout.loadMoreCheckouts()
        waitUntil { checkout.loadMoreFlow.value is CellIndicationUiState.Success }
        // The second page appends the remaining two kids in order, giving Kid 1 to Kid 17 with no
        // repeats, and loading stops at the total.
        assertEquals((1..17).map { "Kid $it" }, checkout.screenState.value.checkouts.map { it.child?.fullname })
        assertFalse(checkout.canLoadMore())

        // Index 1 is Kid 2, so CheckoutResult(1) counts one checked-out kid, and the request must
        // carry child 2 with classroom 2 from the attendance pairing.
        checkout.setCheckoutSelected(checkout.screenState.value.checkouts[1].id, true)
        checkout.createCheckout()
        waitUntil { checkout.createCheckoutFlow.value is CellIndicationUiState.Success }
        assertEquals(CheckoutResult(1), (checkout.createCheckoutFlow.value as CellIndicationUiState.Success<*>).data)
        assertEquals("Kid 2", checkout.screenState.value.cards.single().kidFullName)
        val sent = stub.api.records("v1/kids_checkout/bulk_create").single()
        assertEquals("/api/v1/child/2/", sent["member"].asString)
        assertEquals("/api/v1/classroom/2/", sent["classroom"].asString)
    }

    @Test
    fun reservationsListAllDatesAndCancelTheChosenOnes() {
        // seed returns the stored records, and the test reads their ids from them instead of
        // assuming values.
        val (first, second) = stub.api.seed("v1/kids_reservation/active", attendance(today, 1, "Ana"), attendance("2000-01-01", 2, "Bia"))
        val reservations = get<KidsReservationViewModel>()
        // Unlike check-in, the reservations screen lists both dates, so 2 entries are expected.
        reservations.loadInitialPage()
        waitUntil { reservations.uiState.value is CellIndicationUiState.Success }
        assertEquals(2, reservations.reservationsState.value.reservations.size)

        // Cancelling the first id removes it from the state, and the cancel body sends that id in
        // its reservations array.
        reservations.deleteReservation(mutableListOf(first["id"].asInt))
        waitUntil { reservations.events.value is CellIndicationUiState.Success }
        assertEquals(listOf(second["id"].asInt), reservations.reservationsState.value.reservations.map { it.id })
        assertEquals(first["id"], stub.api.records("v1/kids_reservation/cancel").single()["reservations"].asJsonArray.single())

        // When the cancel fails, the remaining reservation is expected to stay in the list.
        stub.api.fail("v1/kids_reservation/cancel", 500, "{}")
        reservations.deleteReservation(mutableListOf(second["id"].asInt))
        waitUntil { reservations.events.value is CellIndicationUiState.Error }
        assertEquals(1, reservations.reservationsState.value.reservations.size)
    }

    @Test
    fun guardiansAreCreatedPatchedMadeMainAndDeleted() = runBlocking {
        val kids = get<KidsRepositoryImpl>()
        // The child id 3 goes into the path of add_relatives, and the guardian's kinship goes into
        // the body.
        val created = kids.createGuardian(Guardian(fullName = "Maria", kinship = "mãe"), 3).single()
        assertEquals("Maria", created.fullName)
        assertEquals("mãe", stub.api.records("v1/child/3/add_relatives").single()["kinship"].asString)

        // Seeding one relative gives the stub a record for the patch to find by id 1. The patched
        // name is returned and is also sent as full_name.
        stub.api.seed("v1/child_relative", """{"full_name": "Maria"}""")
        assertEquals("Maria Silva", kids.patchGuardian(Guardian(id = 1, fullName = "Maria Silva")).single().fullName)
        assertEquals("Maria Silva", stub.api.records("v1/child_relative").single()["full_name"].asString)
        // No relative with id 9 exists, so the flow is expected to throw with the message "Not
        // found", which runCatching captures.
        assertEquals("Not found", runCatching { kids.patchGuardian(Guardian(id = 9)).single() }.exceptionOrNull()?.message)

        // Making the guardian main and deleting it each send the guardian id as relative, to
        // set_relationships and remove_relatives under the child's path.
        kids.defineMainGuardian(Guardian(id = 1), 3).single()
        assertEquals(1, stub.api.records("v1/child/3/set_relationships").single()["relative"].asInt)
        kids.deleteGuardian(Guardian(id = 1), 3).single()
        assertEquals(1, stub.api.records("v1/child/3/remove_relatives").single()["relative"].asInt)
    }
}
