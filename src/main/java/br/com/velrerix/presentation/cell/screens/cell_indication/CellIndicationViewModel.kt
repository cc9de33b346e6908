/*
 * Holds the state of a screen that shows a cell's indications and contacts, and runs the actions
 * on them. Every method that calls a use case collects its flow in viewModelScope. It emits
 * Loading on start and Error with the throwable's message on failure into that method's own
 * MutableStateFlow. On each value it first edits the shared content and then emits Success.
 * Starting a contact moves an entry from indications to contacts, while closing a contact or
 * including it removes it from contacts.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import uistate.CellIndicationUiState
import fc.CellIndicationContent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.cell.usecase.GetCellAllContactUseCase
import app.cell.usecase.GetCellIndicationUseCase
import app.cell.usecase.GetCellAllIndicationUseCase
import app.cell.usecase.CloseIndicationContactUseCase
import app.cell.usecase.GetCellContactUseCase
import app.cell.usecase.IncludeMyCellUseCase
import app.cell.usecase.InitContactWithIndicationUseCase
import x5.update

/**
 * The constructor cellId is read only once, by init, to choose the first load; the reload methods
 * take their own cellId.
 */
class CellIndicationViewModel(
    cellId: Long,
    private val getCellIndicationUseCase: GetCellIndicationUseCase,
    private val getCellAllIndicationUseCase: GetCellAllIndicationUseCase,
    private val getCellContactUseCase: GetCellContactUseCase,
    private val getCellAllContactUseCase: GetCellAllContactUseCase,
    private val initContactWithIndicationUseCase: InitContactWithIndicationUseCase,
    private val includeMyCellUseCase: IncludeMyCellUseCase,
    private val closeIndicationContactUseCase: CloseIndicationContactUseCase,
) : ViewModel() {
    /**
     * Holds both lists, which the result handlers rewrite through content.update; the state flows
     * below report each request's status and carry the loaded data only inside Success.
     */
    val content = mutableStateOf(CellIndicationContent())
    /**
     * Fed by both loadCellIndication and loadCellAllIndication, so the latest Loading, Error or
     * Success from either one replaces the previous value.
     */
    val indicationsState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val contactsState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    /**
     * Each action has its own flow, so a failed close never shows up as a failed start or include.
     */
    val startContactState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val includeState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val closeContactState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())

    /**
     * A contact no longer in contacts (e.g. a repeated tap) leaves them as they are. List minus
     * drops only the first equal element, so a duplicate stays.
     */
    private fun CellIndicationContent.removeCellContact(contactId: Long) =
        copy(contacts = contacts.firstOrNull { it.id == contactId }?.let { contacts - it } ?: contacts)

    /**
     * Appends the indication with this id to the end of contacts; with no such indication the
     * contacts stay as they are. It leaves indications itself unchanged.
     */
    private fun CellIndicationContent.updateContactsWithIndication(indicationId: Long) =
        copy(
            contacts = contacts.let { items ->
                val item = indications.firstOrNull { it.id == indicationId } ?: return@let items
                // A plain append: if a contact with this id is already present, a second copy is
                // added.
                items + item
            },
        )

    /**
     * An id that no indication has leaves them as they are. Only the first equal element is
     * removed.
     */
    private fun CellIndicationContent.removeCellIndication(indicationId: Long) =
        copy(
            indications = indications.let { items ->
                val item = items.firstOrNull { it.id == indicationId } ?: return@let items
                items - item
            },
        )

    /**
     * A wrapper so result handlers can edit content without repeating the update block.
     */
    private fun removeCellContact(contactId: Long) {
        content.update {
            it.removeCellContact(contactId)
        }
    }

    private fun updateContactsWithIndication(indicationId: Long) {
        content.update {
            it.updateContactsWithIndication(indicationId)
        }
    }

    private fun removeCellIndication(indicationId: Long) {
        content.update {
            it.removeCellIndication(indicationId)
        }
    }

    fun cellIndicationCloseContact(
        cellIndicationId: Long,
        indicationStatus: String,
        indicationJustification: String
    ) {
        // onStart emits Loading before the use case flow begins. catch handles only failures from
        // that upstream flow; an exception thrown inside collect is not turned into Error.
        viewModelScope.launch {
            closeIndicationContactUseCase
                .execute(
                    cellIndicationId,
                    indicationStatus,
                    indicationJustification,
                )
                .onStart { closeContactState.emit(CellIndicationUiState.Loading()) }
                .catch { closeContactState.emit(CellIndicationUiState.Error(it.message.orEmpty())) }
                .collect {
                    // The contact is removed before Success is emitted, so anything reacting to
                    // Success already sees it gone. If the flow emits twice, the second removal
                    // finds nothing and leaves contacts as they are.
                    removeCellContact(cellIndicationId)
                    closeContactState.emit(CellIndicationUiState.Success(it))
                }
        }
    }

    fun includeMyCell(cellContactId: Long, includeStatus: String) {
        viewModelScope.launch {
            includeMyCellUseCase.execute(cellContactId, includeStatus)
                .onStart { includeState.emit(CellIndicationUiState.Loading()) }
                .catch { includeState.emit(CellIndicationUiState.Error(it.message.orEmpty())) }
                .collect {
                    // Including a contact also drops it from contacts, looked up by cellContactId.
                    removeCellContact(cellContactId)
                    includeState.emit(CellIndicationUiState.Success(it))
                }
        }
    }

    fun loadCellAllContact() {
        viewModelScope.launch {
            // Each emitted list replaces contacts wholesale, discarding entries that
            // startCellIndicationContact appended or that close or include removed.
            getCellAllContactUseCase.execute()
                .onStart { contactsState.emit(CellIndicationUiState.Loading()) }
                .catch { contactsState.emit(CellIndicationUiState.Error(it.message.orEmpty())) }
                .collect { data ->
                    content.update { it.copy(contacts = data) }
                    contactsState.emit(CellIndicationUiState.Success(data))
                }
        }
    }

    fun loadCellAllIndication() {
        viewModelScope.launch {
            // Like loadCellAllContact, but it replaces indications and reports through
            // indicationsState.
            getCellAllIndicationUseCase.execute()
                .onStart { indicationsState.emit(CellIndicationUiState.Loading()) }
                .catch { indicationsState.emit(CellIndicationUiState.Error(it.message.orEmpty())) }
                .collect { data ->
                    content.update { it.copy(indications = data) }
                    indicationsState.emit(CellIndicationUiState.Success(data))
                }
        }
    }

    fun loadCellContact(cellId: Long) {
        viewModelScope.launch {
            // Writes the same contacts field and contactsState as loadCellAllContact, so whichever
            // emits last decides what is shown.
            getCellContactUseCase.execute(cellId)
                .onStart { contactsState.emit(CellIndicationUiState.Loading()) }
                .catch { contactsState.emit(CellIndicationUiState.Error(it.message.orEmpty())) }
                .collect { data ->
                    content.update { it.copy(contacts = data) }
                    contactsState.emit(CellIndicationUiState.Success(data))
                }
        }
    }

    fun loadCellIndication(cellId: Long) {
        viewModelScope.launch {
            getCellIndicationUseCase.execute(cellId)
                .onStart { indicationsState.emit(CellIndicationUiState.Loading()) }
                .catch { indicationsState.emit(CellIndicationUiState.Error(it.message.orEmpty())) }
                .collect { data ->
                    content.update { it.copy(indications = data) }
                    indicationsState.emit(CellIndicationUiState.Success(data))
                }
        }
    }

    fun reloadCellContacts(cellId: Long) {
        viewModelScope.launch {
            // For example, 7 calls loadCellContact(7) and 0 calls loadCellAllContact(). The load
            // launches its own coroutine, so this one ends right after the call.
            if (cellId != 0L) loadCellContact(cellId) else loadCellAllContact()
        }
    }

    fun reloadCellIndications(cellId: Long) {
        viewModelScope.launch {
            // Uses the same choice as reloadCellContacts, applied to indications.
            if (cellId != 0L) loadCellIndication(cellId) else loadCellAllIndication()
        }
    }

    fun startCellIndicationContact(cellIndicationId: Long) {
        viewModelScope.launch {
            // For example, with indications [5, 6] and contacts [9], starting 5 gives contacts [9,
            // 5] and indications [6].
            initContactWithIndicationUseCase.execute(cellIndicationId)
                .onStart { startContactState.emit(CellIndicationUiState.Loading()) }
                .catch { startContactState.emit(CellIndicationUiState.Error(it.message.orEmpty())) }
                .collect {
                    // This must run before removeCellIndication because it looks the entry up in
                    // indications. In the other order the lookup finds nothing to add.
                    updateContactsWithIndication(cellIndicationId)
                    removeCellIndication(cellIndicationId)
                    startContactState.emit(CellIndicationUiState.Success(it))
                }
        }
    }

    // A cell id of 0 loads the data of all cells.
    private fun loadData(cellId: Long) {
        // The two loads run in separate concurrent coroutines, each with its own state flow, so
        // one can fail while the other succeeds.
        if (cellId != 0L) {
            loadCellIndication(cellId)
            loadCellContact(cellId)
        } else {
            loadCellAllIndication()
            loadCellAllContact()
        }
    }

    init {
        // Starts both loads at construction. Of the five state flows, only indicationsState and
        // contactsState leave Idle here.
        loadData(cellId)
    }
}
