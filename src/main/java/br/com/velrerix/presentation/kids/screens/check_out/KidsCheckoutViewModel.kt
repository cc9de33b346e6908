/*
 * Loads the current day's kid checkouts in pages of 15, lets the user mark checkouts as selected,
 * and submits the selected ones as checkout payloads. Each of the three operations reports its
 * progress through its own StateFlow of CellIndicationUiState. That progress runs Loading first,
 * then Success or Error. The list, counts, selection and result cards live in a Compose State
 * holding KidsCheckoutState. The first load replaces the list, and each later load appends to it,
 * using loadedCount as the next offset.
 */
package br.com.velrerix.presentation.kids.screens.check_out

import checkout.Checkout
import checkout.CheckoutResult
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import uistate.CellIndicationUiState
import br.com.velrerix.domain.model.kids.KidCheckout
import br.com.velrerix.domain.usecase.kids.CreateCheckoutUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsCheckoutListUseCase
import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidCardUI
import state.KidsCheckoutState
import paging.Page
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class KidsCheckoutViewModel(
    private val getKidsCheckoutListUseCase: GetKidsCheckoutListUseCase,
    private val createCheckoutUseCase: CreateCheckoutUseCase,
) : ViewModel() {
    /**
     * Tracks only the first-page load. Paging reports through loadMoreFlow, so a failed extra page
     * leaves this flow's Success in place.
     */
    private val _checkoutListFlow = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val checkoutListFlow = _checkoutListFlow.asStateFlow()

    private val _loadMoreFlow = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val loadMoreFlow = _loadMoreFlow.asStateFlow()

    private val _createCheckoutFlow = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val createCheckoutFlow = _createCheckoutFlow.asStateFlow()

    /**
     * Every update below assigns a whole new copy of KidsCheckoutState to value, except selection,
     * which is changed inside the existing map.
     */
    private val _screenState = mutableStateOf(KidsCheckoutState())
    val screenState = _screenState as State<KidsCheckoutState>

    init {
        loadCheckoutList()
    }

    /**
     * Both list requests pass this as startDate, the local date in year-month-day form, read at
     * the moment each request is built.
     */
    private fun currentDate(): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        return LocalDateTime.now().format(formatter) ?: ""
    }

    /**
     * Always asks for offset 0, so calling it again restarts paging and discards any pages that
     * were appended.
     */
    fun loadCheckoutList() {
        viewModelScope.launch {
            getKidsCheckoutListUseCase.invoke(
                limit = 15,
                offset = 0,
                startDate = currentDate(),
            )
                .onStart { _checkoutListFlow.emit(CellIndicationUiState.Loading()) }
                .catch { throwable -> _checkoutListFlow.emit(CellIndicationUiState.Error(throwable.message ?: "")) }
                .collect { handleCheckoutPage(it) }
        }
    }

    /**
     * Replaces the held list with the first page and sets loadedCount to its size, so loadMoreCheckouts
     * uses it as the next offset: after one full page of 15, the next request starts at offset 15.
     */
    private suspend fun handleCheckoutPage(page: Page<KidCheckout>) = _screenState.value.let { state ->
        _screenState.value = state.copy(
            checkouts = page.items,
            loadedCount = page.items.size,
            total = page.meta.count.toInt(),
        )

        // Success here carries the item list, whereas loadMoreFlow's Success carries the whole
        // Page.
        _checkoutListFlow.emit(CellIndicationUiState.Success(page.items))
    }

    fun loadMoreCheckouts() {
        viewModelScope.launch {
            // The offset is loadedCount, the summed size of every page received so far. After
            // pages of 15 and 15, this request starts at 30.
            getKidsCheckoutListUseCase.invoke(
                limit = 15,
                offset = _screenState.value.loadedCount,
                startDate = currentDate(),
            )
                .onStart { _loadMoreFlow.emit(CellIndicationUiState.Loading()) }
                .catch { throwable -> _loadMoreFlow.emit(CellIndicationUiState.Error(throwable.message ?: "")) }
                .collect { handleLoadMorePage(it) }
        }
    }

    /**
     * Appends the new items and adds their count to loadedCount. For example, 30 held plus a page
     * of 2 gives 32. Total is refreshed from the latest page's meta count.
     */
    private suspend fun handleLoadMorePage(page: Page<KidCheckout>) = _screenState.value.let { state ->
        _screenState.value = state.copy(
            checkouts = _screenState.value.checkouts + page.items,
            loadedCount = state.loadedCount + page.items.size,
            total = page.meta.count.toInt(),
        )

        _loadMoreFlow.emit(CellIndicationUiState.Success(page))
    }

    /**
     * Compares the held list size with the server total. With a total of 32 and 30 held it returns
     * true, and once 32 are held it returns false. With no results, 0 < 0 gives false.
     */
    fun canLoadMore(): Boolean {
        return _screenState.value.checkouts.size < _screenState.value.total
    }

    /**
     * Sets the create flow back to Idle, so a previous Success or Error is no longer the current
     * value.
     */
    fun resetCreateCheckoutState() {
        viewModelScope.launch {
            _createCheckoutFlow.emit(CellIndicationUiState.Idle())
        }
    }

    fun setCheckoutSelected(checkoutId: Int?, selected: Boolean) {
        // A false entry counts as unselected. A null id can be stored as a key.
        _screenState.value.selection.run { put(checkoutId, selected) }
    }

    /**
     * Keeps list order. Only ids mapped to exactly true are included, so missing and false entries
     * are both left out.
     */
    private fun getSelectedCheckouts(): List<KidCheckout> = _screenState.value.checkouts.filter { checkout ->
        _screenState.value.selection[checkout.id] == true
    }

    fun createCheckout() {
        // Payloads are built from the selection at call time, before the request starts.
        val checkoutPayloadList = buildCheckoutPayloads()

        viewModelScope.launch {
            createCheckoutUseCase.invoke(checkoutPayloadList)
                .onStart { _createCheckoutFlow.emit(CellIndicationUiState.Loading()) }
                .catch { throwable -> _createCheckoutFlow.emit(CellIndicationUiState.Error(throwable.message ?: "")) }
                .collect { handleCreateResult(it) }
        }
    }

    /**
     * Builds one card per selected checkout. Card fields are null where the child or classroom is
     * null. Cards are stored before Success is emitted, so an observer reacting to it finds them
     * in screenState.
     */
    private suspend fun handleCreateResult(result: CheckoutResult) = getSelectedCheckouts().map { checkout ->
        KidCardUI(
            name = checkout.child?.fullname,
            image = checkout.child?.photo,
            startDate = checkout.classroom?.startDate,
            endDate = checkout.classroom?.endDate,
            classroomName = checkout.classroom?.title,
            resourceChild = checkout.child?.resourceUri,
            resourceClassroom = checkout.classroom?.resourceUri,
        )
    }.let { cards ->
        _screenState.value = _screenState.value.copy(cards = cards)
        _createCheckoutFlow.emit(CellIndicationUiState.Success(result))
    }

    private fun buildCheckoutPayloads(): List<Checkout> = getSelectedCheckouts().map { checkout ->
        val resourceChild = checkout.child?.resourceUri ?: ""
        // A missing resource URI becomes an empty string instead of dropping the entry, so there
        // is one Checkout per selected checkout.
        val resourceClassroom = checkout.classroom?.resourceUri ?: ""

        Checkout(classroom = resourceClassroom, member = resourceChild)
    }
}
