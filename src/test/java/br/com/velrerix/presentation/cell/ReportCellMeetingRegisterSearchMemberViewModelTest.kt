/*
 * Tests the member-search view model used while registering a cell meeting report: paged,
 * debounced searches of the church's member profiles, and adding a chosen profile to the cell.
 * Each test logs in a person of WelleLix 3, seeds profiles and builds the view model through Koin
 * with a member status and the report's cell. The names helper waits for a SUCCESS result and
 * reads the profile names of the current page.
 */
package br.com.velrerix.presentation.cell

import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.WelleLix
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberNavigationOption
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberViewModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class ReportCellMeetingRegisterSearchMemberViewModelTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * Searches are scoped to this WelleLix, which is why the requests carry wellelix=3.
     */
    @Before
    fun logIn() = UserSession.getInstance().setPerson(BasicUserPerson(welleLix = WelleLix(3)))

    private fun viewModel(): ReportCellMeetingRegisterSearchMemberViewModel {
        // Sixteen members of WelleLix 3 fill one page of fifteen and leave one for the next page.
        stub.api.seed("v1/member_profiles", *Array(16) { """{"full_name": "Membro $it", "wellelix": 3}""" })
        // A profile under WelleLix 4, which does not appear in the results below.
        stub.api.seed("v1/member_profiles", """{"full_name": "De outra igreja", "wellelix": 4}""")
        return GlobalContext.get().get<ReportCellMeetingRegisterSearchMemberViewModel> {
            // Status PARTICIPANT and the report of cell 7; both end up in the membership posted on
            // a click.
            parametersOf(ReportCellMeetingRegisterMemberStatus.PARTICIPANT, ReportCellMeetingUI("/api/v1/cell/7/"))
        }
    }

    private fun ReportCellMeetingRegisterSearchMemberViewModel.names(): List<String?> {
        waitUntil { searchResults.value?.status == Status.SUCCESS }
        return searchResults.value!!.data!!.items.map { it.profile.fullName }
    }

    private fun profileRequests() = stub.api.requests().filter { "member_profiles" in it }

    @Test
    fun searchesTheChurchsMembersByPagesWithDebounce() {
        val viewModel = viewModel()
        assertEquals((0..14).map { "Membro $it" }, viewModel.names())
        // The first page is requested on creation, with limit 15 and offset 0.
        assertTrue(profileRequests().single().contains("limit=15&offset=0&wellelix=3"))

        viewModel.loadMore()
        // The status is already SUCCESS from the first page, so the wait is on the new page's
        // size; each page replaces the items rather than adding to them.
        waitUntil { viewModel.searchResults.value?.data?.items?.size == 1 }
        assertEquals(listOf("Membro 15"), viewModel.names())
        assertTrue(profileRequests().last().contains("limit=15&offset=15&wellelix=3"))

        // Two searches in quick succession send one request, for the last text only.
        viewModel.searchMember("An")
        viewModel.searchMember("Ana")
        waitUntil { profileRequests().size == 3 && viewModel.searchResults.value?.status == Status.SUCCESS }
        // Waits long enough for any late request for An to show up, then checks that none did.
        Thread.sleep(600)
        assertEquals(3, profileRequests().size)
        assertTrue(profileRequests().last().contains("search=Ana&limit=15&offset=0"))
    }

    @Test
    fun addsTheChosenMemberToTheCellOrShowsTheError() {
        // Cell 7 already lists Membro 0 as a participant, with a membership URI.
        stub.api.seed("v1/cell", """{"id": 7, "participants": [{"name": "Membro 0", "resource_uri": "/api/v1/cell_membership/1/"}]}""")
        stub.api.expand("v1/cell_membership", "cell")
        val viewModel = viewModel()
        // Waits for the first page, then takes its first item, Membro 0.
        val member = viewModel.searchResults.let { viewModel.names(); it.value!!.data!!.items.first() }
        // Nothing has been chosen yet, so no member UI can be built.
        assertNull(viewModel.buildCellMemberUI())

        // The item's own click handler posts the membership.
        member.onClick(member)
        waitUntil { viewModel.navigationEvents.value == ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_PROCESSED }
        assertEquals("Membro 0", viewModel.buildCellMemberUI()!!.member.name)
        val membership = stub.api.records("v1/cell_membership").single()
        // The stored membership links the report's cell URI, the participant status and the
        // profile id.
        assertEquals(listOf("/api/v1/cell/7/", "participant", member.profile.id),
            listOf("cell", "status", "member").map { membership[it].asString })

        // A 400 with a message turns the next click into REQUEST_ERROR with that text.
        stub.api.fail("v1/cell_membership", 400, """{"error": {"message": "Já participa da célula"}}""")
        member.onClick(member)
        waitUntil { viewModel.navigationEvents.value == ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_ERROR }
        assertEquals("Já participa da célula", viewModel.errorMessage.value)
    }
}
