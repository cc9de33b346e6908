/*
 * Covers the live, reaction, news, report, search history, location and church repositories
 * through the stub API and the Koin graph. Most tests seed records on a stub path, call the
 * repository, compare the unwrapped data, and then force an error with fail() to see how it is
 * reported. The data() helper casts to Result.Success, so a test fails with a ClassCastException
 * if a call returned an error. Ids in the expectations follow the order in which records were
 * seeded, starting at 1.
 */
package br.com.velrerix.data.repository

import app.service.AddressService
import app.service.AcceptJesusRepository
import app.service.LiveRepository
import app.service.LiveReactionRepository
import app.service.NewsRepository
import app.service.WelleLixRepository
import app.service.SearchService
import app.wellelix.mapper.WelleLixSearchMapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.cell.location.CountryResponse
import br.com.velrerix.data.network.model.cell.location.StateResponse
import br.com.velrerix.data.network.model.live.LiveTransmissionResponse
import br.com.velrerix.domain.model.search.SearchResult
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.models.WelleLix
import br.com.velrerix.presentation.wellelix.WelleLixSearchUI
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import entity.Address
import entity.CategoryType
import entity.TertiaryGroupSearchEntity
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import livemodel.LiveReactionItem
import model.ReportRequest
import model.ReportType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import paging.Page
import search.SearchHistoryEntry

@RunWith(RobolectricTestRunner::class)
class LiveAndNewsRepositoriesTest {
    @get:Rule
    val stub = StubApiRule()

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    private fun <T> Result<T>.data() = (this as Result.Success<T>).data

    @Test
    fun liveTellsWhetherABroadcastIsOnAndListsTheTransmissions() = runBlocking {
        val live = get<LiveRepository>()
        // With nothing put on is_live, the repository reports false; putting is_live true then
        // flips the result of the same call.
        assertEquals(Result.Success(false), live.getCheckLiveEvent())
        stub.api.put("v1/velrerix_channel/is_live/", """{"is_live": true}""")
        assertEquals(Result.Success(true), live.getCheckLiveEvent())

        // Sixteen records are seeded, so the first page holds 15. Passing that page's meta as the
        // cursor returns only the last record: loop index 15 becomes id 16 with the title "Culto
        // 15".
        repeat(16) { stub.api.seed("v2/velrerix_channel/next_transmissions", """{"title": "Culto $it"}""") }
        val first = live.getLiveTransmissions(null).data() as Page<*>
        assertEquals(15, first.items.size)
        val second = live.getLiveTransmissions(first.meta).data() as Page<*>
        assertEquals(listOf(LiveTransmissionResponse(16, "Culto 15")), second.items)
        stub.api.seed("v2/velrerix_channel/home_live", """{"title": "Ao vivo"}""")
        assertEquals(Result.Success(listOf(LiveTransmissionResponse(1, "Ao vivo"))), live.getLiveHome())
        stub.api.fail("v2/velrerix_channel/home_live", 503, "{}")
        assertEquals(503, (live.getLiveHome() as Result.Error).code)
    }

    @Test
    fun reactionsAreReadAndPostedOnesAddUp() = runBlocking {
        val reactions = get<LiveReactionRepository>()
        // The stub holds amem at 2. Posting 3 amem gives 5, and gloria, which was not seeded,
        // starts at its posted count of 1, so posted counts add to what is already stored.
        stub.api.seed("v1/transmission/7/reactions", """{"reaction": "amem", "count": 2}""")
        assertEquals(Result.Success(listOf(LiveReactionItem("amem", 2))), reactions.retrieveLiveReactions(7))
        assertEquals(Result.Success(listOf(LiveReactionItem("amem", 5), LiveReactionItem("gloria", 1))),
            reactions.postLiveReactions(7, listOf(LiveReactionItem("amem", 3), LiveReactionItem("gloria", 1))))
    }

    @Test
    fun newsListsCategoriesPagesNewsByCategoryAndShowsOne() = runBlocking {
        val news = get<NewsRepository>()
        stub.api.seed("v1/velrerix_category", """{"name": "Missões"}""", """{"name": "Jovens"}""")
        assertEquals(Result.Success(listOf(CategoryType(1, "Missões"), CategoryType(2, "Jovens"))), news.getNewsCategories())

        // Three pages are seeded: two for subgroup sede with categories 2 and 1, and one for
        // filial, which none of the sede queries below return.
        stub.api.seed("v2/velrerix_group_page", """{"title": "Retiro", "subgroup__app_id": "sede", "page__categories": 2}""",
            """{"title": "Missão", "subgroup__app_id": "sede", "page__categories": 1}""", """{"title": "Bazar", "subgroup__app_id": "filial"}""")
        // Category 2 leaves only Retiro, while a null category keeps both sede pages in seed
        // order.
        assertEquals(listOf("Retiro"), news.getNews("sede", 0, 2).data().items.map { it.title })
        assertEquals(listOf("Retiro", "Missão"), news.getNews("sede", 0, null).data().items.map { it.title })
        // Id 2 is the second seeded page; an id that was never seeded makes the flow throw with
        // the message "Not found".
        assertEquals("Missão", news.getNewsDetail(2).single()?.title)
        assertEquals("Not found", runCatching { news.getNewsDetail(9).single() }.exceptionOrNull()?.message)
    }

    @Test
    fun acceptJesusSendsTheReportAndARefusalIsAGenericError() = runBlocking {
        val reports = get<AcceptJesusRepository>()
        // The recorded body carries the church id and the report type name as strings, alongside
        // the name and address.
        val report = ReportRequest(4, ReportType("accept_jesus"), "Ana", "ana@exemplo.com", "11999990000", "Rua A, 10")
        assertEquals(Result.Success(true), reports.sendAcceptJesus(report))
        assertEquals(listOf("4", "accept_jesus", "Ana", "Rua A, 10"),
            stub.api.records("v1/member_profiles/accept_jesus").single().let { sent -> listOf("church", "report_type", "name", "address").map { sent[it].asString } })
        stub.api.fail("v1/member_profiles/accept_jesus", 400, "{}")
        // A 400 reply is not passed through with its code; the result equals a Result.Error built
        // from the GENERIC type alone.
        assertEquals(Result.Error(Result.Error.Type.GENERIC), reports.sendAcceptJesus(report))
    }

    @Test
    fun searchHistoryIsSavedListedByTypeAndCleared() = runBlocking {
        val searches = get<SearchService>()
        // observeForever keeps the LiveData active so that its value follows the saved history.
        // waitUntil polls because saving and clearing finish asynchronously. The newest search
        // comes first in the list.
        val history = searches.getSearchesByType(SearchType.DOWNLOADS).apply { observeForever {} }
        searches.saveSearch(SearchHistoryEntry("hino", SearchType.DOWNLOADS))
        searches.saveSearch(SearchHistoryEntry("salmo", SearchType.DOWNLOADS))
        waitUntil { history.value == listOf(SearchResult("salmo"), SearchResult("hino")) }
        searches.clearSearchHistory()
        waitUntil { history.value == emptyList<SearchResult>() }
    }

    @Test
    fun locationGivesCountriesStatesAndTheAddressOfACep() = runBlocking {
        val location = get<AddressService>()
        stub.api.seed("v1/country", """{"name": "Brasil"}""", """{"name": "Portugal"}""")
        stub.api.seed("v1/state", """{"name": "São Paulo"}""", """{"name": "Bahia"}""")
        // getCountryList(1, 1) returns only the second country and getStateList(10, 0) returns
        // both states, so the first argument acts as the page size and the second as the offset.
        assertEquals(listOf(CountryResponse(2, "Portugal")), location.getCountryList(1, 1).data().items)
        assertEquals(listOf(StateResponse(1, "São Paulo"), StateResponse(2, "Bahia")), location.getStateList(10, 0).data().items)
        // The CEP is passed without a hyphen and the reply carries it hyphenated. The null in
        // Address is a field the reply does not supply, and a CEP with no reply put for it yields
        // an error with code 404.
        stub.api.put("v1/location/from_cep/01310100", """{"cep": "01310-100", "street": "Avenida Paulista", "city": "São Paulo", "state": "SP"}""")
        assertEquals(Result.Success(Address("01310-100", "Avenida Paulista", null, "São Paulo", "SP")), location.getAddressFromCep("01310100"))
        assertEquals(404, (location.getAddressFromCep("99999999") as Result.Error).code)
    }

    @Test
    fun churchesAreFoundByIdAndSearchWithTheirPlanStatus() = runBlocking {
        val churches = get<WelleLixRepository>()
        // Sede is seeded with only a name, so WelleLix(1, "Sede") shows the defaults used for a
        // missing logo and flag. Igreja do Monte sets both.
        stub.api.seed("v2/tertiary_group", """{"name": "Sede"}""", """{"name": "Igreja do Monte", "logo": "m.png", "is_app_active": false}""")
        assertEquals(Result.Success(WelleLix(2, "Igreja do Monte", "m.png", false)), churches.retrieveWelleLixBy(2))
        // The old and new lookups must agree for the same id, and an id that was never seeded
        // becomes a GENERIC error.
        assertEquals(churches.retrieveOldWelleLixBy(2), churches.retrieveWelleLixBy(2))
        assertEquals(Result.Success(WelleLix(1, "Sede")), churches.retrieveOldWelleLixBy(1))
        assertEquals(Result.Error(Result.Error.Type.GENERIC), churches.retrieveWelleLixBy(9))

        // Only Videira, the second seeded record and therefore id 2, is returned. The mapper turns
        // the entity into the UI model using its domain, logo and address.
        stub.api.seed("v2/tertiary_group/select_list", """{"name": "Outra", "subgroup": 4}""",
            """{"name": "Videira", "subgroup": 3, "company_domain": "videira.org", "logo": "v.png", "address": "Rua B"}""")
        val found = churches.retrieveTertiaryGroupsBy("vid", 3, 0).data().items.map { get<WelleLixSearchMapper>().map(it as TertiaryGroupSearchEntity) }
        assertEquals(listOf(WelleLixSearchUI(2, "Videira", "videira.org", "v.png", "Rua B")), found)
        // The plan status reply is put on the church's id path and comes back wrapped as
        // PlanStatus.
        stub.api.put("v1/starter_plan/2/status", """{"status": "active"}""")
        assertEquals(Result.Success(PlanStatus("active")), churches.retrieveWelleLixPlanStatus(2))
    }
}
