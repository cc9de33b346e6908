/*
 * Loads pages of events through ListEventUseCase and publishes the result as a Resource in state.
 * fetchData starts over: it marks state as loading, stores the new filters and requests with no
 * page meta. loadMore requests with the meta saved from the last successful response. Both cancel
 * the previous loadJob first, so a load still suspended is dropped when a new one starts.
 * Subclasses supply requestParams, which is the meta used before any response, and defaultFilters.
 */
package br.com.velrerix.presentation.event.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.PageMeta
import paging.Page
import resource.Resource
import app.ui.binding.RetryClickHandler

abstract class EventListViewModel(
    private val eventListType: EventListType?,
    private val listEventUseCase: ListEventUseCase,
) : ViewModel(), RetryClickHandler {
    /**
     * Request params are used to construct the request that is sent to the server.
     */
    abstract val requestParams: PageMeta

    /**
     * Filters that are always sent along with the current [eventFilters].
     */
    abstract val defaultFilters: List<EventFilter>

    val defaultEventListType: EventListType
        get() = EventListType.ALL_EVENTS

    var eventFilters: MutableList<EventFilter> = mutableListOf()
        private set

    val mutableMoreState: MutableLiveData<EventListType> by lazy {
        // Starts at the given list type, or at ALL_EVENTS when none was given.
        MutableLiveData(eventListType ?: defaultEventListType)
    }
    val moreState: LiveData<EventListType> = mutableMoreState
    private val mutableState = MutableLiveData<Resource<Page<*>>>()
    val state: LiveData<Resource<Page<*>>> = mutableState

    private var loadJob: Job? = null
    /**
     * This is lazy so that the abstract requestParams is read on first use, after the subclass has
     * set it, and not while this base constructor runs.
     */
    private val loadMoreStateLiveData: MutableLiveData<PageMeta?> by lazy {
        MutableLiveData<PageMeta?>(requestParams)
    }
    val loadMoreState: LiveData<PageMeta?> get() = loadMoreStateLiveData

    /**
     * Loads the next page using the meta returned by the last response.
     */
    fun loadMore() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            run {
                // When the stored meta is null, nothing is requested and state stays as it was.
                loadMoreStateLiveData.value?.let {
                    requestEventList(it)
                }
            }
        }
    }

    /**
     * Removes a filter from the list and automatically fetches the list again so that it is
     * updated.
     */
    fun removeFilter(item: EventFilter) {
        eventFilters.remove(item)
        // fetchData replaces eventFilters with a copy of this same list.
        fetchData(eventFilters)
    }

    fun fetchData(eventFilterList: List<EventFilter>) {
        // This is set before launching so observers see loading at once; loadMore never sets it.
        mutableState.value = Resource.loading()
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            eventFilters = eventFilterList.toMutableList()
            requestEventList(null)
        }
    }

    override fun onRetryClick() {
        fetchData(eventFilters)
    }

    private suspend fun requestEventList(meta: PageMeta?) {
        // Copying keeps the subclass's defaultFilters unchanged; the defaults come first and the
        // user's filters follow.
        val newFilters = defaultFilters.toMutableList()
        newFilters.addAll(eventFilters)

        when (val result = listEventUseCase(meta, newFilters)) {
            is Result.Success -> {
                val eventPage = result.data
                loadMoreStateLiveData.value = eventPage.meta
                // A page with no items, even one reached through loadMore, replaces state with
                // empty.
                if (eventPage.items.isEmpty()) mutableState.value = Resource.empty()
                else mutableState.value = Resource.success(eventPage)
            }

            is Result.Error -> {
                // Observers receive only the error message, wrapped in a new Throwable.
                mutableState.value = Resource.error(Throwable(result.errorMessage))
            }
        }
    }
}
