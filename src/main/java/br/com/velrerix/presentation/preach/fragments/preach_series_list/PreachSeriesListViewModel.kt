/*
 * Drives a paged list of preach series, loaded through ListPreachSeriesUseCase and shaped by
 * params (category, active, open and published flags) plus an optional search term, filters and
 * small group. loadFirstPage, loadNextPage and onRetryClick all go through getPreachSeriesList,
 * which records the query in shared state (searchText, selectedFilters, smallGroupId, pageMeta) so
 * later pages and retries repeat it. Results land in _seriesResource, and the series mapping turns
 * them into a page plus the isLoading flag. When params ask for it, small groups are fetched too;
 * the first group sets the title and becomes the selected group, and later picks are resolved by
 * name against filteredSmallGroups.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_list

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.preach.PreachSeries
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import br.com.velrerix.presentation.base.extensions.getString
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import paging.PageMeta
import paging.Page
import preachseries.ListPreachSeriesUseCase
import resource.Resource
import app.ui.binding.RetryClickHandler
import seriesfilter.SeriesFilter
import smallgroups.ListSmallGroupsUseCase

class PreachSeriesListViewModel(
    val params: PreachSeriesListParams,
    private val listPreachSeriesUseCase: ListPreachSeriesUseCase,
    private val listSmallGroupsUseCase: ListSmallGroupsUseCase,
    application: Application
) : AndroidViewModel(application), RetryClickHandler {

    private val _seriesResource: MutableLiveData<Resource<Page<PreachSeries>>> = MutableLiveData()
    val seriesResource: LiveData<Resource<Page<PreachSeries>>> = _seriesResource

    private val _smallGroupsResource: MutableLiveData<Resource<Page<SmallGroup>>> = MutableLiveData()
    val smallGroupsResource: LiveData<Resource<Page<SmallGroup>>> = _smallGroupsResource

    val searchText = MutableLiveData<String>("")

    val selectedFilters = MutableLiveData<List<SeriesFilter>?>()
    /**
     * Starts at limit 10 and offset 0, then is replaced by each response's meta, so loadNextPage
     * always steps from the last page received.
     */
    private val _pageMeta by lazy { MutableLiveData(defaultPageMeta()) }
    val pageMeta: LiveData<PageMeta> = _pageMeta

    private var seriesJob: Job? = null
    private fun defaultPageMeta(): PageMeta =
        PageMeta(
            limit = 10L,
            pagingToken = null,
            count = 0,
            offset = 0,
        )

    /**
     * Starts true so the screen shows loading before the first response, even when nothing is
     * loaded on start.
     */
    val isLoading = MutableLiveData<Boolean?>(true)

    /**
     * LiveData.map only runs while series is observed, so isLoading is updated only while a view
     * observes series; on ERROR the flag keeps its last value.
     */
    val series = seriesResource.map {
        when (it.status) {
            Status.LOADING -> {
                isLoading.value = true
                null
            }

            Status.SUCCESS -> {
                isLoading.value = false
                it.data as Page<PreachSeries>
            }

            Status.EMPTY_RESPONSE -> {
                isLoading.value = false
                null
            }

            else -> {
                null
            }
        }
    }

    val smallGroupsPage = smallGroupsResource.map {
        when (it.status) {
            Status.SUCCESS -> {
                val smallGroupsPage = it.data as Page<SmallGroup>
                // first() cannot throw here, because fetchSmallGroupsData posts success only for a
                // non-empty page.
                _selectedSmallGroup.value = smallGroupsPage.items.first()
                smallGroupsPage
            }

            Status.EMPTY_RESPONSE -> {
                isLoading.value = false
                null
            }

            else -> {
                null
            }
        }
    }

    /**
     * Built once when the object is created; fetchSmallGroupsData later replaces it with the first
     * group's name.
     */
    val title = ObservableField(buildTitle())

    private var smallGroupId: Int? = null

    fun buildTitle(): String =
        if (params.type == PreachSeriesListType.CATEGORY) {
            getString(params.type.titleResourceId, params.category?.name)
        } else {
            getString(params.type.titleResourceId)
        }

    private fun getPreachSeriesList(
        limit: Int,
        offset: Int,
        startLoading: Boolean,
        searchTerm: String? = null,
        smallGroupId: Int? = null,
        filters: List<SeriesFilter>?
    ) {
        // Stored even when null, so loadNextPage and onRetryClick reuse whichever group the latest
        // request used.
        this.smallGroupId = smallGroupId

        if (params.type == PreachSeriesListType.SEARCH) {
            // A search with a blank term and no filters makes no call: it clears the query state
            // and shows the empty result directly.
            if (searchTerm.isNullOrEmpty() && filters.isNullOrEmpty()) {
                this.searchText.value = ""
                this.selectedFilters.value = null

                _seriesResource.value = Resource.empty()

                return
            }

            this.selectedFilters.value = filters
            this.searchText.value = searchTerm ?: ""
        }

        // Cancelling the previous collection keeps a slower, older request from overwriting the
        // results of a newer one.
        seriesJob?.cancel()
        seriesJob = viewModelScope.launch {
            listPreachSeriesUseCase.execute(
                limit = limit,
                offset = offset,
                categoryIds = if (params.hasCategory) listOf(params.category?.id ?: 0) else null,
                smallGroupIds = smallGroupId?.let { listOf(it) },
                active = params.onlyActive,
                open = params.onlyOpen,
                published = params.onlyPublished,
                searchTerm = searchTerm,
                featured = false,
                filters = filters.orEmpty()
            )
                .onStart {
                    // Next pages pass false, so the rows already shown are not replaced by a
                    // loading state while more are fetched.
                    if (startLoading)
                        _seriesResource.value = Resource.loading()
                }
                .catch {
                    _seriesResource.value = Resource.error(it)
                }
                .collect {
                    // The meta is stored before the resource is posted, so a loadNextPage
                    // triggered by the new items already sees the new offset.
                    _pageMeta.value = it.meta

                    // Any empty page, including one reached by paging past earlier results, posts
                    // an empty resource for the whole list.
                    if (it.items.isEmpty()) {
                        _seriesResource.value =
                            Resource.empty()
                    } else {
                        _seriesResource.value =
                            Resource.success(it)
                    }
                }
        }
    }

    private fun fetchSmallGroupsData() {
        viewModelScope.launch {
            listSmallGroupsUseCase.execute(
                offset = 0,
                limit = 0,
                content = SmallGroupContentOf.VELRERIX_PREACH_SERIES,
            ).onStart {
                _smallGroupsResource.value = Resource.loading()
            }.catch {
                _smallGroupsResource.value = Resource.error(it)
            }.collect {
                if (it.items.isNotEmpty()) {
                    title.set(
                        getString(params.type.titleResourceId, it.items.first().name)
                    )

                    _smallGroupsResource.value = Resource.success(it)
                } else {
                    // With no groups there is nothing to pick, so the series list is marked empty
                    // as well and does not stay loading.
                    _smallGroupsResource.value = Resource.empty()
                    _seriesResource.value = Resource.empty()
                }
            }
        }
    }


    /**
     * Example: after a response with limit 10 and offset 20, the next request asks for limit 10 at
     * offset 30 with the same search, filters and group.
     */
    fun loadNextPage() {
        _pageMeta.value?.let {
            getPreachSeriesList(
                limit = it.limit.toInt(),
                offset = (it.offset + it.limit).toInt(),
                startLoading = false,
                searchTerm = searchText.value,
                smallGroupId = smallGroupId,
                filters = selectedFilters.value
            )
        }
    }

    override fun onRetryClick() {
        when (params.type) {
            PreachSeriesListType.SMALL_GROUP_SELECTION -> {
                val resource = smallGroupsResource.value
                // Only a failed small-group fetch is repeated; any other state reloads the first
                // page of series with the stored query.
                if (resource?.status == Status.ERROR) {
                    fetchSmallGroupsData()
                } else {
                    loadFirstPage(searchTerm = searchText.value, smallGroupId = smallGroupId, filters = selectedFilters.value)
                }
            }

            else -> loadFirstPage(searchTerm = searchText.value, smallGroupId = smallGroupId, filters = selectedFilters.value)
        }
    }

    private fun loadInitialData() {
        // loadFirstPage here gets no arguments, so the first request has no search term, group or
        // filters.
        if (params.loadOnStart) loadFirstPage()
        if (params.loadSmallGroups) fetchSmallGroupsData()
    }

    /**
     * Always restarts from offset 0 with the default limit and shows the loading state, unlike
     * loadNextPage.
     */
    fun loadFirstPage(
        searchTerm: String? = null,
        smallGroupId: Int? = null,
        filters: List<SeriesFilter>? = null
    ) {
        val defaultPageMeta = defaultPageMeta()
        getPreachSeriesList(
            limit = defaultPageMeta.limit.toInt(),
            offset = defaultPageMeta.offset.toInt(),
            startLoading = true,
            searchTerm = searchTerm,
            smallGroupId = smallGroupId,
            filters = filters
        )
    }

    // Small Group Selection

    val filteredSmallGroups = MutableLiveData<List<SmallGroup>>()
    val selectedSmallGroupName = ObservableField("")
    val isSmallGroupSelected = ObservableField(false)
    private val _selectedSmallGroup = MutableLiveData<SmallGroup?>()
    val selectedSmallGroup: LiveData<SmallGroup?> = _selectedSmallGroup

    fun setFilteredSmallGroups(smallGroups: List<SmallGroup>) {
        filteredSmallGroups.value = smallGroups
    }

    /**
     * Only the name is set here; the callback registered in observeSelectedSmallGroupName turns it
     * into the selected group.
     */
    fun selectSmallGroup(smallGroup: SmallGroup) {
        selectedSmallGroupName.set(smallGroup.name)
        isSmallGroupSelected.set(true)
    }

    private fun observeSelectedSmallGroupName() {
        selectedSmallGroupName.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            // ObservableField notifies only when the value changes, so choosing the same name
            // again does not run this lookup again.
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val filteredSmallGroups = filteredSmallGroups.value
                if (filteredSmallGroups != null) {
                    // The first group with a matching name wins, a name with no match gives null,
                    // and nothing changes while filteredSmallGroups is unset.
                    _selectedSmallGroup.value =
                        filteredSmallGroups.find { it.name == (sender as ObservableField<*>).get() }
                }
            }
        })
    }

    // Runs after every property above has been initialized.
    init {
        // Starts the requests only after every property, including _selectedSmallGroup and the
        // callback target, exists, since the LiveData maps above write into them.
        loadInitialData()
        observeSelectedSmallGroupName()
    }
}
