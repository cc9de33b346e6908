/*
 * Covers the download view models, each resolved from Koin with its parameters: the home and
 * folder browser, the simple, search, folder and related lists, the download-limit screen and the
 * detail page. Downloads are seeded as D0, D1 and so on, and pages hold fifteen, so sixteen
 * records give a second page of one. observed() attaches a forever observer so that values needing
 * an active observer get computed, and it is never removed. Tests wait on Status values or list
 * sizes because the loads finish off the test thread.
 */
package br.com.velrerix.presentation.download

import android.os.Environment
import android.os.Looper
import androidx.lifecycle.LiveData
import app.service.SearchService
import br.com.velrerix.R
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.search.SearchResult
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.domain.model.subscription.SubscriptionPlan
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeViewModel
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitViewModel
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailViewModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadViewModelsTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * Resolves T from the Koin graph, passing params as its injection parameters.
     */
    private inline fun <reified T : Any> get(vararg params: Any): T = GlobalContext.get().get { parametersOf(*params) }

    private fun <T> LiveData<T>.observed() = apply { observeForever {} }

    /**
     * Seeds count records titled D0 up to D(count − 1), one call each.
     */
    private fun seedDownloads(path: String, count: Int) = repeat(count) { stub.api.seed(path, """{"title": "D$it"}""") }

    @Test
    fun homePagesAFolderByOffsetAndRetriesAFolderThatFailed() {
        seedDownloads("v2/download_folder/get_content", 16)
        val home = get<DownloadHomeViewModel>()
        // fetchData(null) loads the top level, and the second call below asks for the next offset.
        home.fetchData(null)
        waitUntil { home.resource.value?.status == Status.SUCCESS }
        assertEquals(15, home.resource.value!!.data!!.files.size)
        // A full page shows the footer, and this page has files but no folders.
        assertEquals(true, home.footerVisible.value)
        assertEquals(false, home.foldersVisible.value)
        home.fetchData(null)
        // Each page replaces the last, so the second holds only D15.
        waitUntil { home.resource.value!!.data!!.files.size == 1 }
        assertEquals("D15", home.resource.value!!.data!!.files.single().title)

        val folder = get<DownloadHomeViewModel>()
        // Folder 99 has no stub content, so the load fails with Not found.
        folder.fetchData(99)
        waitUntil { folder.resource.value?.status == Status.ERROR }
        assertEquals("Not found", folder.resource.value!!.error!!.message)
        stub.api.put("v2/download_folder/get_content/99", """{"meta": {"limit": 15}, "folders": [{"id": 10, "title": "Hinos"}]}""")
        // Retry fetches folder 99 again, which now answers with one folder.
        folder.onRetryClick()
        waitUntil { folder.resource.value?.status == Status.SUCCESS }
        assertEquals("Hinos", folder.resource.value!!.data!!.folders.single().title)
        assertEquals(true, folder.foldersVisible.value)
    }

    @Test
    fun listsLoadTheFirstPageSearchPageOnAndTakeAGivenList() {
        seedDownloads("v2/velrerix_download", 16)
        seedDownloads("v2/download_folder/get_content", 17)
        stub.api.seed("v2/download_category", """{"title": "Louvor"}""", """{"title": "Coral"}""")
        // With GET and true the list loads its first page and the categories on creation.
        val simple = get<DownloadListViewModel>(DownloadListParams(DownloadListType.SIMPLE_LIST, DownloadListFrom.GET, true))
        val simplePage = simple.countDownloadMapped.observed()
        val categories = simple.categoriesMapped.observed()
        waitUntil { simplePage.value != null && categories.value != null }
        assertEquals(15, simplePage.value!!.items.size)
        assertEquals(listOf("Louvor", "Coral"), categories.value!!.items.map { it.title })

        val search = get<DownloadListViewModel>(DownloadListParams(DownloadListType.SEARCH_LIST, DownloadListFrom.GET, false))
        val found = search.countDownloadMapped.observed()
        // A null query gives an empty page at once, without a request to wait for.
        search.fetchData(null)
        assertEquals(0, found.value!!.items.size)
        search.fetchData("hino")
        waitUntil { found.value?.items?.size == 15 }
        assertEquals("hino", search.searchQuery.value)
        search.loadMore()
        waitUntil { found.value?.items?.size == 1 }
        // The last request URL serves as the assertion message.
        assertTrue(stub.api.requests().last(), stub.api.requests().last().let { "velrerix_download" in it && "search=hino" in it })

        val folder = get<DownloadListViewModel>(DownloadListParams(DownloadListType.HOME_OR_FOLDER_RELATED_LIST, DownloadListFrom.GET, false))
        val folderPage = folder.countDownloadMapped.observed()
        // The folder list pages through get_content: 17 records give 15, then 2 at offset 15.
        waitUntil { folderPage.value?.items?.size == 15 }
        folder.loadMore()
        waitUntil { folderPage.value?.items?.size == 2 }
        assertEquals(15L, folder.pagingState.value!!.offset)

        val related = get<DownloadListViewModel>()
        // Built without parameters, the list is titled as related preaches and shows whatever page
        // it is handed.
        assertEquals(R.string.download_list_title_preach_related, related.getTitleRes())
        related.selectList(simplePage.value!!)
        assertEquals(simplePage.value, related.countDownloadMapped.observed().value)
    }

    @Test
    fun listCountsADownloadAndSavesSearchesAtOnceOrAfterThreeSeconds() {
        val list = get<DownloadListViewModel>(DownloadListParams(DownloadListType.SEARCH_LIST, DownloadListFrom.GET, false))
        list.countDownload(3)
        waitUntil { list.countResult.value?.status == Status.SUCCESS }
        // Counting a download from this list posts is_free true.
        assertEquals(true, stub.api.records("v2/velrerix_download/3/download_file").single()["is_free"].asBoolean)

        // Saved download searches, newest first.
        val history = GlobalContext.get().get<SearchService>().getSearchesByType(SearchType.DOWNLOADS).observed()
        list.saveSearch("hino")
        waitUntil { history.value == listOf(SearchResult("hino")) }
        // Two delayed saves within three seconds keep only the later text.
        list.saveSearchAfterDelayTime("sal")
        list.saveSearchAfterDelayTime("salmo")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitUntil { history.value == listOf(SearchResult("salmo"), SearchResult("hino")) }
    }

    @Test
    fun limitShowsTheLimitedDownloadsPlansAndCountsItWithTheChosenOne() {
        // An answer listing plans comes back as a Download holding those plans.
        stub.api.put("v2/velrerix_download/3/download_file", """{"id": 3, "title": "Hino", "plans": [{"id": 7, "title": "Mensal"}, {"id": 9, "title": "Anual"}]}""")
        val list = get<DownloadListViewModel>()
        list.countDownload(3)
        waitUntil { list.countResult.value?.status == Status.SUCCESS }
        val limited = list.countResult.value!!.data!!
        assertEquals(Download(id = 3, subscriptionsList = listOf(SubscriptionPlan(7, "Mensal"), SubscriptionPlan(9, "Anual"))), limited)

        val limit = get<DownloadLimitViewModel>()
        limit.setDownload(Download(id = 3, subscriptionsList = listOf(SubscriptionPlan(7, "Mensal"))))
        // One plan means no choice; two plans mean multiplePlans is true.
        assertEquals(false, limit.multiplePlans.value)
        limit.setDownload(limited)
        assertEquals(true, limit.multiplePlans.value)
        // An id that none of the plans has throws.
        assertThrows(NoSuchElementException::class.java) { limit.selectLimit(5) }
        limit.selectLimit(9)
        limit.countDownload()
        waitUntil { limit.status.value?.status == Status.SUCCESS }
        assertEquals("Anual", limit.selectedPlan.value!!.title)
        val sent = stub.api.records("v2/velrerix_download/3/download_file").last()
        // Counting through a plan sends is_free false and the chosen plan id 9 under person_id.
        assertEquals(listOf(false, 9), listOf(sent["is_free"].asBoolean, sent["person_id"].asInt))
    }

    @Test
    fun detailShowsTheDownloadAndItsFileStatusCountsItAndRetries() {
        // Two categories, a file name and a file URL for the detail page.
        stub.api.seed("v2/velrerix_download", """{"title": "Hino", "description": "Letra", "file_name": "hino.pdf",
            "file": "http://127.0.0.1/hino.pdf", "categories": [{"id": 1, "title": "Louvor"}, {"id": 2, "title": "Coral"}]}""")
        val detail = get<DownloadDetailViewModel>(1)
        val model = detail.detailModel.observed()
        waitUntil { model.value != null }
        with(model.value!!) {
            // Categories are joined with a comma and a space.
            assertEquals(listOf("Hino", "Letra", "Louvor, Coral"), listOf(title, description, categoriesText))
            assertEquals(R.string.download_detail_button_text_download, buttonText.value)
            startDownload()
            waitUntil { buttonText.value == R.string.download_detail_button_text_downloading }
            // A file of that name in the app's Downloads folder turns the button to open once
            // updateStatus runs.
            val downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            File(downloads, "hino.pdf").writeText("")
            updateStatus(GlobalContext.get().get())
            waitUntil { buttonText.value == R.string.download_detail_button_text_open }
        }
        detail.share()
        waitUntil { detail.shareState.value?.status == Status.SUCCESS }
        detail.countDownload()
        waitUntil { detail.buttonState.value?.status == Status.SUCCESS }
        // Id 7 does not exist yet, so the first load fails; seeding it and retrying loads it.
        val missing = get<DownloadDetailViewModel>(7)
        waitUntil { missing.downloadState.value?.status == Status.ERROR }
        stub.api.seed("v2/velrerix_download", """{"id": 7, "title": "Salmo"}""")
        missing.onRetryClick()
        val noFile = missing.detailModel.observed()
        waitUntil { noFile.value?.title == "Salmo" }
        // With no file URL, starting a download leaves the button at its download text.
        noFile.value!!.startDownload()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.string.download_detail_button_text_download, noFile.value!!.buttonText.value)
    }
}
