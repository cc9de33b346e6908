/*
 * Drives a paged list of downloads: fetchData starts a fresh query, and loadMore asks for the next
 * page using the meta stored from the previous response. Both route to either the search use case
 * or the folder home use case, depending on params. Each response is published through _result as
 * a Resource and its meta through pagingLiveData, and countDownloadMapped turns that into a
 * PagedList or null for the screen. Categories, a single download count and search history saving
 * run as separate coroutines with their own LiveData. Each fetch or loadMore cancels the previous
 * fetchJob before launching a new one.
 */
package br.com.velrerix.presentation.download.fragments.download_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.ui.binding.RetryClickHandler
import app.usecase.CountDownloadFlowUseCase
import app.usecase.DownloadHomeFlowUseCase
import app.usecase.ListDownloadCategoriesFlowUseCase
import app.usecase.ListDownloadsFlowUseCase
import br.com.velrerix.R
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.presentation.model.Status
import resource.Resource
import paging.PageMeta
import paging.PagedList
import paging.pagingOffset
import search.SearchHistoryEntry
import searchusecase.SaveSearchUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DownloadListViewModel(
    params: DownloadListParams?,
    private val listDownloadsFlowUseCase: ListDownloadsFlowUseCase,
    private val countDownloadFlowUseCase: CountDownloadFlowUseCase,
    private val listCategoriesFlowUseCase: ListDownloadCategoriesFlowUseCase,
    private val downloadHomeFlowUseCase: DownloadHomeFlowUseCase,
    private val saveSearchUseCase: SaveSearchUseCase
) : ViewModel(), RetryClickHandler {

    companion object {
        /**
         * Meta and items are all empty; used as the result for a search with no text and, through
         * toPagedList, for an EMPTY_RESPONSE.
         */
        fun emptyPage(): PagedList<Download> {
            return PagedList(
                PageMeta(0L, null, 0L, 0L),
                emptyList(),
            )
        }
    }

    /**
     * Starts as a success holding an empty string, which toPagedList maps to null because the data
     * is not a PagedList.
     */
    private val _result = MutableLiveData<Resource<Any?>>(Resource.success(""))
    val result: LiveData<Resource<Any?>> = _result

    private val _countResult = MutableLiveData<Resource<Download>>()
    val countResult: LiveData<Resource<Download>> = _countResult

    private val _hasSearchResult = MutableLiveData(false)

    /**
     * Yields the page on success, emptyPage on EMPTY_RESPONSE and null for loading, error or
     * non-page data, so observers can treat null as nothing to show.
     */
    val countDownloadMapped = result.map { resource ->
        resource.toPagedList()
    }
    /**
     * Set to true while loadMore waits, and back to false once a page or an error comes back from
     * either fetch method.
     */
    private val _hasResultState = MutableLiveData<Boolean>()
    val hasResultState: LiveData<Boolean>
        get() = _hasResultState
    private val _categories = MutableLiveData<Resource<Any?>>()
    val categories: LiveData<Resource<Any?>> = _categories

    private val _searchQuery = MutableLiveData("")
    val searchQuery: MutableLiveData<String>
        get() = _searchQuery

    val categoriesMapped = categories.map { resource ->
        resource.toCategories()
    }

    /**
     * Holds the meta of the last page shown; loadMore reads it to compute the next offset, and
     * fetchData resets it to the default meta.
     */
    private val pagingLiveData by lazy { MutableLiveData(createDefaultPaging()) }

    /**
     * Filters of the latest fetchData call, reused by loadMore and, for the category only, by
     * onRetryClick.
     */
    private var categoryId: Long? = null
    private var search: String? = null
    private var folderPath: String? = null

    private fun Resource<Any?>.toPagedList(): PagedList<Download>? = when {
        status == Status.SUCCESS && data is PagedList<*> -> {
            // The element type is not checked at run time; it is taken to be Download.
            data as PagedList<Download>
        }
        status == Status.EMPTY_RESPONSE -> {
            emptyPage()
        }
        else -> null
    }

    /**
     * Pending delayed save from saveSearchAfterDelayTime; saveSearch does nothing while it is
     * active.
     */
    private var searchJob: Job? = null

    private fun fetchCategories() {
        viewModelScope.launch {
            listCategoriesFlowUseCase.fetchCategories(0, 0)
                .onStart {
                    _categories.value = Resource.loading()
                }.catch {
                    _categories.value = Resource.error(it)
                }.collect {
                    _categories.value = Resource.success(it)
                }
        }
    }

    fun countDownload(downloadId: Int) {
        viewModelScope.launch {
            countDownloadFlowUseCase.countDownload(downloadId, true)
                .onStart { _countResult.value = Resource.loading() }
                .catch { _countResult.value = Resource.error(it) }
                .collect { _countResult.value = Resource.success(it) }
        }
    }

    private var fetchJob: Job? = null
    /**
     * Always starts over from the default paging meta. The category is remembered for loadMore and
     * retry, the search text and folder path for loadMore.
     */
    fun fetchData(search: String?, category: Long? = null, folderPath: String? = null) {
        _result.value = Resource.loading()
        this.categoryId = category
        this.search = search
        this.folderPath = folderPath
        // Cancelling the previous job keeps a slower earlier query from overwriting the result of
        // this one.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // Resetting here discards the meta of earlier pages, so a later loadMore continues
            // from this query's first page.
            pagingLiveData.value = createDefaultPaging()
            pagingState.value?.let {
                // Folder loading ignores the search text and folder path; only the category is
                // passed on, and the folder comes from params.
                if (params.loadMoreItemsFromFolder()) {
                    getDownloadListFromFolder(
                        createDefaultPaging().limit.toInt(),
                        createDefaultPaging().offset.toInt(),
                        category
                    )
                } else {
                    getDownloadList(
                        createDefaultPaging().limit.toInt(),
                        createDefaultPaging().offset.toInt(),
                        search,
                        category,
                        folderPath
                    )
                }
            }

        }
    }


    /**
     * Must stay above the init blocks: initializers run in textual order, and fetchData, which may
     * be called from init, reads pagingState.
     */
    val pagingState: LiveData<PageMeta> = pagingLiveData
    private lateinit var params: DownloadListParams

    init {
        // Without params the list is a PREACH_RELATED_LIST with from RECEIVE, so the next init
        // block does not fetch on start.
        this.params = params ?: DownloadListParams(
            DownloadListType.PREACH_RELATED_LIST,
            DownloadListFrom.RECEIVE,
            false
        )
    }

    init {
        // Only lists opened with from GET load themselves; a RECEIVE list waits for selectList or
        // an explicit fetchData.
        if (this.params.from == DownloadListFrom.GET && this.params.loadItemsOnStart()) fetchData(null)
        if (this.params.hasCategories) fetchCategories()
    }

    /**
     * Shows a page supplied by the caller and adopts its meta, so a following loadMore continues
     * after that page.
     */
    fun selectList(list: PagedList<Download>) {
        pagingLiveData.value = list.meta
        _result.value = Resource.success(list)
    }

    suspend fun getDownloadList(
        pageSize: Int,
        offset: Int,
        search: String?,
        category: Long?,
        folderPath: String?,
    ) {
        // For a search list, an empty query returns an empty success page and clears searchQuery
        // without calling the use case; other types query even with no text.
        if (params.type == DownloadListType.SEARCH_LIST) {
            if (search.isNullOrEmpty()) {
                _result.value = Resource.success(emptyPage())
                _searchQuery.value = ""
                return
            } else {
                _searchQuery.value = search
            }
        }

        // The category becomes a one-element list of Int, or null when no category is set.
        listDownloadsFlowUseCase.searchDownloads(pageSize, offset, search, category?.let { listOf(it.toInt()) }, folderPath)
            .catch {
                // Cancellation from a replaced job is not shown as an error, but the loading-more
                // flag is still cleared.
                if (it !is CancellationException) {
                    _result.value = Resource.error(it)
                }
                _hasResultState.value = false
            }
            .collect { page ->
                if (page.items.isEmpty()) {
                    // An empty first page means there are no results at all
                    if (page.meta.offset == createDefaultPaging().offset) {
                        _result.value = Resource.empty()
                    } else {
                        // A later page with no items is still a success, so it is not reported as
                        // EMPTY_RESPONSE.
                        _result.value = Resource.success(page)
                    }
                } else {
                    _result.value = Resource.success(page)
                }
                // Storing the returned meta is what lets the next loadMore ask for the page after
                // this one.
                pagingLiveData.value = page.meta
                _hasResultState.value = false
            }
    }

    suspend fun getDownloadListFromFolder(pageSize: Int, offset: Int, category: Long?) {
        // Every throwable caught here is posted as an error, with no check for cancellation.
        downloadHomeFlowUseCase.fetchDownloadHome(pageSize, offset, params.folderId?.toLong(), category?.let { listOf(it.toInt()) })
            .catch {
                _result.value = Resource.error(it)
                _hasResultState.value = false
            }
            .collect { page ->
                pagingLiveData.value = page.meta
                _hasResultState.value = false
                if (page.items.isEmpty()) {
                    // An empty first page means there are no results at all
                    if (page.meta.offset == createDefaultPaging().offset) {
                        _result.value = Resource.empty()
                    } else {
                        _result.value = Resource.success(PagedList(page.meta, page.items))
                    }
                } else {
                    _result.value = Resource.success(PagedList(page.meta, page.items))
                }
            }
    }

    fun getParams(): DownloadListParams {
        return params
    }

    /**
     * Limit and offset of the first page; fetchData and the empty-page checks compare against this
     * meta.
     */
    private fun createDefaultPaging(): PageMeta {
        return PageMeta(15L, null, 0L, 0L)
    }

    /**
     * The when has no else branch, so each new DownloadListType needs an entry here.
     */
    fun getTitleRes(): Int = when (params.type) {
        DownloadListType.SIMPLE_LIST,
        DownloadListType.SEARCH_LIST -> R.string.download_list_title

        DownloadListType.RELATED_LIST -> R.string.download_list_title_related

        DownloadListType.PREACH_RELATED_LIST -> R.string.download_list_title_preach_related
        DownloadListType.PREACH_RELATED_LIST_ON_TAB -> R.string.download_list_title_preach_related

        DownloadListType.HOME_OR_FOLDER_RELATED_LIST -> R.string.download_list_title
    }

    /**
     * _hasSearchResult is only changed through setHasSearchResult; nothing in this class reads it.
     */
    fun getHasSearchResult(): MutableLiveData<Boolean> {
        return _hasSearchResult
    }

    fun setHasSearchResult(hasResult: Boolean) {
        _hasSearchResult.value = hasResult
    }

    /**
     * Requests the page at pagingOffset of the current meta, through the same query as fetchData.
     */
    fun loadMore() {
        // Cancelling a running fetch means only the newest request delivers a page.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            _hasResultState.value = true
            // Uses the remembered search, category and folder path; pagingOffset of the stored
            // meta gives the offset of the next page.
            pagingLiveData.value?.let {
                if (params.loadMoreItemsFromFolder()) {
                    getDownloadListFromFolder(
                        it.limit.toInt(),
                        it.pagingOffset().toInt(),
                        categoryId
                    )
                } else {
                    getDownloadList(it.limit.toInt(), it.pagingOffset().toInt(), search, categoryId, folderPath)
                }
            }
        }
    }

    override fun onRetryClick() {
        if (_result.value?.status == Status.ERROR) {
            // Retrying drops the search text and folder path and keeps only the category.
            fetchData(null, categoryId)
        }
        // The two checks are independent, so when both are in error, both are retried.
        if (_categories.value?.status == Status.ERROR) {
            fetchCategories()
        }
    }

    /**
     * Salva a busca no histórico, exceto se já houver um salvamento pendente.
     */
    fun saveSearch(query: String) {
        if (query.isEmpty()) return
        // While a delayed save is waiting, that one is left to store the query.
        if (searchJob?.isActive == true) return
        searchJob?.cancel()
        // This save job is not kept in searchJob, so later calls are not blocked by it.
        viewModelScope.launch(Dispatchers.IO) {
            saveSearchUseCase.save(
                SearchHistoryEntry(
                    query,
                    SearchType.DOWNLOADS
                ),
            )
        }
    }

    fun saveSearchAfterDelayTime(query: String) {
        if (query.isEmpty()) return

        // Each call restarts the wait: typing "a" then "ab" within 3000 ms cancels the first job
        // and saves only "ab".
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.Main) {
            delay(3000)
            // Cleared before calling saveSearch; otherwise this still-active job would count as
            // pending and saveSearch would return without saving.
            searchJob = null
            saveSearch(query)
        }
    }

    /**
     * Any status other than SUCCESS, including EMPTY_RESPONSE, maps to null.
     */
    private fun Resource<Any?>.toCategories(): PagedList<DownloadCategory>? = if (status == Status.SUCCESS) {
        @Suppress("UNCHECKED_CAST")
        (data as PagedList<DownloadCategory>)
    } else {
        null
    }
}
