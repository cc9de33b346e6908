/*
 * Loads calendar events for the month held in month through ListEventUseCase and exposes the
 * outcome as a CellIndicationUiState in state. fetchData starts from the first page, while
 * loadMore asks for the page after the stored pagination meta and queues behind any request still
 * running. Both paths end in handleResult, which records the page meta and posts Success or Error;
 * item clicks are published separately through navigation.
 */
package br.com.velrerix.presentation.event.fragments.event_calendar

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.binding.RetryClickHandler
import uistate.CellIndicationUiState
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigation
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigationOptions
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import paging.PageMeta
import paging.Page
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import eventmodel.Event
import java.util.Date

class EventCalendarViewModel(
    private val listEventUseCase: ListEventUseCase,
) : ViewModel(), RetryClickHandler {

    /**
     * The one current request or waiter; fetchData and loadMore replace it, so cancelling it stops
     * whichever load is current.
     */
    private var job: Job? = null

    private val stateLiveData = MutableLiveData<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val state: LiveData<CellIndicationUiState<*>> = stateLiveData

    /**
     * Date.month is zero-based, so January gives 0 and December 11; this value becomes the
     * FROM_MONTH filter.
     */
    val month = ObservableField(getCurrentMonth())
    var monthIndex = month.get() ?: 0

    /**
     * Meta of the last successful page, null until one arrives; loadMore passes it back to get the
     * following page.
     */
    var pagination: PageMeta? = null
        private set

    private val navigationLiveData = MutableLiveData<EventCalendarNavigation>()
    val navigation: LiveData<EventCalendarNavigation> = navigationLiveData

    private fun createFilters(fromMonth: Int): List<EventFilter> {
        return listOf(
            EventFilter(fromMonth, null, EventFilterType.FROM_MONTH),
            EventFilter(0, null, EventFilterType.AGENDA_ENABLED)
        )
    }

    fun fetchData() {
        // postValue is used because results are posted from IO threads; a null meta below asks for
        // the first page.
        stateLiveData.postValue(CellIndicationUiState.Loading())

        job?.cancel()

        job = viewModelScope.launch(Dispatchers.IO) { getEventList(null) }
    }

    private fun getCurrentMonth(): Int {
        return Date().month
    }

    fun onEventItemClick(event: Event) {
        navigate(EventCalendarNavigationOptions.EVENT_DETAIL, event)
    }

    override fun onRetryClick() {
        fetchData()
    }


    private suspend fun getEventList(meta: PageMeta?) {
        val filters = createFilters(month.get() ?: 0)

        val result = listEventUseCase.execute(meta, filters)

        handleResult(result)
    }

    private fun handleResult(result: Result<*>) {
        when (result) {
            is Result.Success<*> -> {
                // The cast expects the use case to return a Page on success; its meta replaces
                // pagination so the next loadMore continues from here.
                val value: Page<*> = result.data as Page<*>
                pagination = value.meta
                stateLiveData.postValue(CellIndicationUiState.Success(value))
            }
            is Result.Error -> {
                stateLiveData.postValue(CellIndicationUiState.Error(""))
            }
        }
    }

    fun loadMore() {
        // a running request is awaited before the next page is loaded; the waiter is the job, so a
        // further loadMore waits for it in turn and fetchData cancels it with what it waits for
        job?.takeIf { it.isActive }?.let { running ->
            viewModelScope.launch {
                // pagination is read only after the join, so it holds the meta the running request
                // just stored.
                running.join()
                getEventList(pagination)
            }.also { waiter ->
                waiter.invokeOnCompletion { if (it is CancellationException) running.cancel() }
                job = waiter
            }
        } ?: run {
            job?.cancel()
            job = viewModelScope.launch {
                withContext(Dispatchers.IO) { getEventList(pagination) }
            }
        }
    }

    private fun navigate(option: EventCalendarNavigationOptions, data: Any?) {
        // postValue hands the event to the main thread, and only the latest value posted before
        // that dispatch is delivered.
        navigationLiveData.postValue(EventCalendarNavigation(option, data))
    }
}
