/*
 * Builds the dashboard state for the logged user's cells. loadMyCell collects the cell list from
 * CellListFetcher, turns each Cell into a DashboardCellUI through convertToDashboardCellUI, and
 * publishes Loading, Error or Success on uiState. Labels come from GetNomenclatureValueUseCase, a
 * suspend lookup by key, combined with string and plural resources. Construction starts both
 * loads, each in its own viewModelScope coroutine, so neither waits for the other. reload repeats
 * only the cell load.
 */
package br.com.velrerix.presentation.cell.screens.my_cell

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import uistate.CellIndicationUiState
import br.com.velrerix.R
import entity.Cell
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase
import br.com.velrerix.presentation.base.extensions.getString
import br.com.velrerix.presentation.cell.screens.my_cell.ui.DashboardCellUI
import app.cell.usecase.CellListFetcher
import nomenclature.HeaderNomenclatureKeys
import nomenclature.NomenclatureKeys

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class MyCellViewModel(
    private val viewLoggedUserCellListUseCase: CellListFetcher,
    private val getNomenclatureValueUseCase: GetNomenclatureValueUseCase,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Starts as Idle so collectors get a value before any load runs, and afterwards holds the
     * latest Loading, Error or Success state.
     */
    val uiState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())

    private val _headerLiveData = MutableLiveData<String>()

    private val _footerLiveData = MutableLiveData<String>()

    /**
     * The application context can outlive any activity, so the view model can hold it across
     * configuration changes; it is used here for plural resources.
     */
    private val context: Context = getApplication<Application>().applicationContext

    init {
        loadNomenclatures()
        loadMyCell()
    }

    /**
     * Each nomenclature lookup suspends, so cells are converted one after another inside the
     * collecting coroutine; an empty list yields an empty list.
     */
    private suspend fun convertToDashboardCellUI(cells: List<Cell>) = cells.map { cell ->
        val leaderHint = if (cell.leaders.isNotEmpty()) {
            // Names are joined with the default ", " separator, so leaders A and B give "A, B"
            // after the leader nomenclature in the pattern; with no leaders the hint is an empty
            // string and no lookup runs.
            getNomenclatureValueUseCase(NomenclatureKeys.leader()).let { nomenclature ->
                getString(
                    R.string.dashboard_cell_hint_leaders_pattern,
                    nomenclature,
                    cell.leaders.joinToString { cellMember: CellMember -> cellMember.name }
                )
            }
        } else {
            ""
        }

        val auxiliaryHint = if (cell.auxiliaries.isNotEmpty()) {
            getNomenclatureValueUseCase(NomenclatureKeys.auxiliary()).let { nomenclature ->
                getString(
                    R.string.dashboard_cell_hint_auxiliaries_pattern,
                    nomenclature,
                    cell.auxiliaries.joinToString { cellMember: CellMember -> cellMember.name }
                )
            }
        } else {
            ""
        }

        // Any pending attendance, even one, selects the not-ok report hint; zero selects the ok
        // hint.
        val auxiliaryWrongReportHint = if (cell.pendingAttendanceCount > 0) {
            getString(R.string.dashboard_cell_hint_report_nok)
        } else {
            getString(R.string.dashboard_cell_hint_report_ok)
        }

        // A null, empty or blank report id selects the without-report label.
        val actionButtonText = if (!cell.latestReportId.isNullOrBlank()) {
            getNomenclatureValueUseCase(NomenclatureKeys.actionWithReport())
        } else {
            getNomenclatureValueUseCase(NomenclatureKeys.actionWithoutReport())
        }

        val cellTitle = getNomenclatureValueUseCase(NomenclatureKeys.cellTitle())

        val cellButtonText = getNomenclatureValueUseCase(NomenclatureKeys.cellButton())

        // Each pending count goes to getQuantityString twice, once to pick the plural form and
        // once as the format argument, so 1 gives the singular text and 3 gives the plural text
        // showing 3. The boolean after the hints is true for any non-null report id.
        DashboardCellUI(
            cell.id,
            cell.name,
            cell.address,
            cell.district,
            cell.deadlineToSendAttendances,
            cell.pendingAttendanceCount,
            cell.pendingIndicationCount,
            context.resources.getQuantityString(
                R.plurals.dashboard_cell_hint_reports_pending,
                cell.pendingAttendanceCount,
                cell.pendingAttendanceCount
            ),
            context.resources.getQuantityString(
                R.plurals.dashboard_cell_hint_pending_indication,
                cell.pendingIndicationCount,
                cell.pendingIndicationCount
            ),
            auxiliaryWrongReportHint,
            leaderHint,
            auxiliaryHint,
            cell.latestReportId != null,
            actionButtonText,
            cell.latestReportId,
            cellTitle,
            cellButtonText
        )
    }

    /**
     * Each call launches a new collector. onStart emits Loading before the first list, catch turns
     * an upstream failure into Error carrying the message or an empty string, and every emitted
     * list replaces uiState with Success.
     */
    fun loadMyCell() {
        viewModelScope.launch {
            viewLoggedUserCellListUseCase.fetchCellList()
                .onStart {
                    uiState.emit(CellIndicationUiState.Loading())
                }.catch {
                    uiState.emit(CellIndicationUiState.Error(it.message.orEmpty()))
                }.collect {
                    val cells = convertToDashboardCellUI(it)
                    uiState.emit(CellIndicationUiState.Success(cells))
                }
        }
    }

    fun loadNomenclatures() {
        // Runs on the main dispatcher because LiveData.value may only be set from the main thread;
        // the footer lookup starts only after the header value is set.
        viewModelScope.launch(Dispatchers.Main) {
            getNomenclatureValueUseCase(HeaderNomenclatureKeys.header()).run {
                _headerLiveData.value = this
            }

            getNomenclatureValueUseCase(NomenclatureKeys.footer()).run {
                _footerLiveData.value = this
            }
        }
    }

    /**
     * Emits Loading again and refetches the cells; header and footer are not reloaded.
     */
    fun reload() {
        loadMyCell()
    }
}
