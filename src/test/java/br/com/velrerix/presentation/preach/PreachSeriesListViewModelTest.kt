/*
 * Drives the preach series list view model against a stubbed API and checks what it publishes and
 * which query parameters reach v2/preach_series. The view model is resolved from the Koin
 * container with its params. Each test seeds the stub, builds the view model and waits on its
 * LiveData. It then reads the latest recorded request through sent, so every query-parameter
 * assertion describes the most recent call. The three cases cover category paging, the search
 * guard with retry, and small-group selection.
 */
package br.com.velrerix.presentation.preach

import br.com.velrerix.domain.model.preach.PreachCategory
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListParams
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListType
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListViewModel
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import seriesfilter.SeriesFilter

@RunWith(RobolectricTestRunner::class)
class PreachSeriesListViewModelTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * Resolves the view model through the Koin global context, passing params as the injection
     * parameter.
     */
    private fun viewModel(params: PreachSeriesListParams): PreachSeriesListViewModel =
        GlobalContext.get().get { parametersOf(params) }

    /**
     * Reads one query parameter of the latest request to v2/preach_series. It throws when no
     * request was made, because last() fails on an empty list, and it returns null when the
     * parameter was not sent.
     */
    private fun sent(name: String) = stub.api.requests("v2/preach_series").last().requestUrl!!.queryParameter(name)

    @Test
    fun categoryListPagesItsSeriesAndStopsLoading() {
        // Twelve series are seeded so that a first page of ten leaves two for the second page.
        stub.api.seed("v2/preach_series", *(1..12).map { """{"title": "S$it"}""" }.toTypedArray())
        val vm = viewModel(PreachSeriesListParams(PreachSeriesListType.CATEGORY, PreachCategory(4, "Família")))
        // A no-op observer keeps series active so the wait below can see a value.
        vm.series.observeForever {}
        waitUntil { vm.series.value != null }
        assertEquals("Séries de Família", vm.title.get())
        // Ten of the twelve seeded items arrive, which is the page size the offset check below
        // relies on.
        assertEquals(10, vm.series.value!!.items.size)
        assertEquals(false, vm.isLoading.value)
        // The category id 4 from the params goes out as categories_search.
        assertEquals("4", sent("categories_search"))

        vm.loadNextPage()
        // The next page's value holds only the new items: 12 seeded minus the 10 already shown
        // leaves 2, requested at offset 10.
        waitUntil { vm.series.value?.items?.size == 2 }
        assertEquals("10", sent("offset"))
    }

    @Test
    fun searchNeedsATermOrAFilterAndRetryKeepsTheFilters() {
        val vm = viewModel(PreachSeriesListParams(PreachSeriesListType.SEARCH))
        // With neither a term nor a filter the initial state is EMPTY_RESPONSE and no request is
        // made.
        assertEquals(Status.EMPTY_RESPONSE, vm.seriesResource.value!!.status)
        assertEquals(0, stub.api.requests("v2/preach_series").size)

        stub.api.seed("v2/preach_series", """{"title": "Fé"}""")
        vm.loadFirstPage(searchTerm = "fé")
        waitUntil { vm.seriesResource.value?.status == Status.SUCCESS }
        assertEquals("fé", sent("search"))

        // The stub now answers 500 with an error body whose message the view model is expected to
        // surface.
        stub.api.fail("v2/preach_series", 500, """{"error": {"message": "Falhou"}}""")
        vm.loadFirstPage(filters = listOf(SeriesFilter.AUDIO))
        waitUntil { vm.seriesResource.value?.status == Status.ERROR }
        assertEquals("Falhou", vm.seriesResource.value!!.error!!.message)
        // Retry must resend with the last filters. The search, the failed filter request and the
        // retry make three requests, and the retry still carries has_audio for the AUDIO filter.
        vm.onRetryClick()
        waitUntil { stub.api.requests("v2/preach_series").size == 3 }
        assertEquals("true", sent("has_audio"))
    }

    @Test
    fun smallGroupSelectionTitlesTheFirstGroupAndListsItsSeries() {
        // Two approved groups are seeded, and the title is expected to use the first one.
        stub.api.seed("v1/small_group/get_approved", """{"name": "Jovens"}""", """{"name": "Casais"}""")
        stub.api.seed("v2/preach_series", """{"title": "S1"}""")
        // With loadOnStart off, no series request goes out until loadFirstPage; loadSmallGroups
        // makes it fetch the groups.
        val vm = viewModel(
            PreachSeriesListParams(PreachSeriesListType.SMALL_GROUP_SELECTION, loadOnStart = false, loadSmallGroups = true)
        )
        vm.smallGroupsPage.observeForever {}
        waitUntil { vm.selectedSmallGroup.value != null }
        assertEquals("Séries do grupo Jovens", vm.title.get())

        // The selected group's id is passed as an Int, and the first seeded group is expected to
        // have id 1, as the small_groups check shows.
        vm.loadFirstPage(smallGroupId = vm.selectedSmallGroup.value!!.id.toInt())
        waitUntil { vm.seriesResource.value?.status == Status.SUCCESS }
        assertEquals("1", sent("small_groups"))
    }
}
