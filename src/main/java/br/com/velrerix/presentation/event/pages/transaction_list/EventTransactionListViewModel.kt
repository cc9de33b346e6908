/*
 * Backs an event's buyer and transaction screens: it loads the buyer list, pages through
 * transactions and cancels a single transaction, posting each outcome as a Resource state to
 * LiveData. initialize must run first, since it stores the ticket model and the lateinit view mode
 * that decides whether buyer results go to the model's LiveData or to this class's own.
 * Transaction loads share one job and the pageInfo they update, so a reset cancels pending loads
 * and a load-more reads the offset of the last page received.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import aa.CancelEventTransactionUseCase
import aa.ListBuyerInfoUseCase
import aa.ListTransactionUseCase
import br.com.velrerix.common.model.Result
import br.com.velrerix.presentation.event.model.EventTicketModel
import resource.Resource
import paging.PageMeta
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import p8.EventTransaction
import app.ui.binding.RetryClickHandler

class EventTransactionListViewModel(
    private val listBuyerInfoUseCase: ListBuyerInfoUseCase,
    private val listTransactionUseCase: ListTransactionUseCase,
    private val cancelEventTransactionUseCase: CancelEventTransactionUseCase
) : ViewModel(), RetryClickHandler {
    private var eventTicketModel: EventTicketModel? = null
    /**
     * Read only after the buyer use case returns; calling loadBuyerInfoList before initialize
     * makes that read throw inside the coroutine.
     */
    private lateinit var viewMode: EventTicketViewMode

    /**
     * Holds the latest transaction page load, or the waiter chained behind it, so loadTransactions
     * can cancel whatever is pending.
     */
    private var transactionJob: Job? = null

    enum class EventTicketViewMode { SOLO, TICKET_LIST }

    private val mutableBuyerInfoListResponse: MutableLiveData<Resource<List<Any>>> = MutableLiveData()
    val buyerInfoListResponse: LiveData<Resource<List<Any>>> get() = mutableBuyerInfoListResponse

    private val mutableTransactionListResponse: MutableLiveData<Resource<Any>> = MutableLiveData()
    /**
     * Typed Any because it carries either the use case's page data or an empty string after a
     * failed load-more.
     */
    val transactionListResponse: LiveData<Resource<Any>> = mutableTransactionListResponse

    private val mutableCancelResponse: MutableLiveData<Resource<String>> = MutableLiveData()
    val cancelResponse: LiveData<Resource<String>> = mutableCancelResponse

    /**
     * Replaced by each successful page's meta and reset by loadTransactions; its offset also tells
     * getTransactionList whether a page has already arrived.
     */
    var pageInfo: PageMeta = createDefaultPageInfo()
        private set

    private fun createDefaultPageInfo() = PageMeta(10, null, -10, 0)

    fun loadBuyerInfoList() {
        // Both holders are set to loading, but the result lands in only one of them, chosen by
        // viewMode, so the other stays in the loading state.
        eventTicketModel?.buyerInfoListResponse?.value = Resource.loading()
        mutableBuyerInfoListResponse.value = Resource.loading()

        viewModelScope.launch {
            // Falls back to id 0 when no model entity is set.
            when (val response = listBuyerInfoUseCase.execute(eventTicketModel?.entity?.id ?: 0)) {
                is Result.Success -> {
                    if (response.data.isEmpty()) {
                        if (viewMode == EventTicketViewMode.SOLO) {
                            eventTicketModel?.buyerInfoListResponse?.value = Resource.empty()
                        } else {
                            mutableBuyerInfoListResponse.value = Resource.empty()
                        }
                    } else {
                        if (viewMode == EventTicketViewMode.SOLO) {
                            eventTicketModel?.buyerInfoListResponse?.value = Resource.success(response.data)
                        } else {
                            mutableBuyerInfoListResponse.value = Resource.success(response.data)
                        }
                    }
                }
                is Result.Error -> {
                    if (viewMode == EventTicketViewMode.SOLO) {
                        eventTicketModel?.buyerInfoListResponse?.value = Resource.error(Throwable(""))
                    } else {
                        mutableBuyerInfoListResponse.value = Resource.error(Throwable(""))
                    }
                }
            }
        }
    }

    fun loadMoreTransactions() {
        // An in-flight page load finishes first, so the next offset is read from the pageInfo it
        // stored. The waiter is the job, so a further call waits for it in turn and
        // loadTransactions cancels it with the load it waits for.
        if (transactionJob?.isActive == true) {
            val running = transactionJob!!
            transactionJob = viewModelScope.launch {
                running.join()

                getTransactionList(pageInfo.offset + pageInfo.limit, pageInfo.limit)
            }
            transactionJob?.invokeOnCompletion { if (it is CancellationException) running.cancel() }
        } else {
            transactionJob?.cancel()

            transactionJob = viewModelScope.launch {
                // For example, after a page with offset 0 and limit 10, this requests offset 10.
                getTransactionList(pageInfo.offset + pageInfo.limit, pageInfo.limit)
            }
        }
    }

    fun loadTransactions() {
        // Resetting first makes the offset computed below start from the default and discards the
        // current page position.
        pageInfo = createDefaultPageInfo()

        mutableTransactionListResponse.value = Resource.loading()

        transactionJob?.cancel()

        // offset + abs(offset) turns a negative default offset into 0, so the first page starts at
        // the beginning.
        transactionJob = viewModelScope.launch { getTransactionList(pageInfo.offset + abs(pageInfo.offset), pageInfo.limit) }
    }

    fun initialize(eventTicketModel: EventTicketModel, viewMode: EventTicketViewMode = EventTicketViewMode.SOLO) {
        this.viewMode = viewMode
        this.eventTicketModel = eventTicketModel

        loadBuyerInfoList()
    }

    /**
     * A retry always restarts from the first page rather than repeating a failed load-more.
     */
    override fun onRetryClick() = loadTransactions()

    /**
     * Runs outside transactionJob, so loadTransactions does not cancel it; success posts an empty
     * string and nothing here reloads the list.
     */
    fun cancelTransaction(eventTicketTransaction: EventTransaction) {
        mutableCancelResponse.value = Resource.loading()

        viewModelScope.launch {
            when (val response = cancelEventTransactionUseCase.execute(eventTicketTransaction.id)) {
                is Result.Success -> {
                    mutableCancelResponse.value = Resource.success("")
                }
                is Result.Error -> {
                    mutableCancelResponse.value = Resource.error(Throwable(""))
                }
            }
        }
    }

    private suspend fun getTransactionList(offset: Long, limit: Long) {
        // The use case takes limit before offset, and both Long values are narrowed to Int.
        when (val response = listTransactionUseCase.execute(limit.toInt(), offset.toInt())) {
            is Result.Success -> {
                // Stored before the items are checked, so an empty page still moves the offset
                // used by the next load-more.
                pageInfo = response.data.meta

                if (response.data.items.isEmpty()) {
                    mutableTransactionListResponse.value = Resource.empty()
                } else {
                    mutableTransactionListResponse.value = Resource.success(response.data)
                }
            }
            is Result.Error -> {
                // Only a successful load replaces pageInfo, so an offset that differs from the
                // default means an earlier page is already on screen.
                if (pageInfo.offset != createDefaultPageInfo().offset) {
                    // Set success in the case an error has occurred load more list items
                    mutableTransactionListResponse.value = Resource.success("")
                } else {
                    mutableTransactionListResponse.value = Resource.error(Throwable(response.errorMessage))
                }
            }
        }
    }
}
