/*
 * Lists the leader's cells by collecting the view model's ui state while the screen is started and
 * rebuilding the list on each emission. Loading and Error switch their own views, and a Success
 * holding DashboardCellUI items inflates one item view per cell. Tapping the error text asks the
 * view model to reload, which sends new states down the same collection.
 */
package br.com.velrerix.presentation.cell.screens.my_cell

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import br.com.velrerix.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.screens.my_cell.ui.DashboardCellUI
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import uistate.CellIndicationUiState

/**
 * The cell leader's cells, each with the texts of its dashboard item; a failed load shows its
 * message, which a tap loads again.
 */
class MyCellActivity : BaseActivity() {
    /**
     * Koin provides an Android ViewModel, so the state survives rotation and collection resumes
     * against it.
     */
    private val viewModel: MyCellViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_cell)
        setupActionBar(findViewById(R.id.toolbar))
        // This is only the starting title; a Success overwrites it with each cell's cellTitle, so
        // the last cell's title stays.
        title = getString(R.string.nomenclature_cell_title)
        val loading = findViewById<View>(R.id.my_cell_loading)
        val error = findViewById<TextView>(R.id.my_cell_error)
        val cells = findViewById<LinearLayout>(R.id.my_cell_items)
        error.setOnClickListener { viewModel.reload() }
        lifecycleScope.launch {
            // Collection runs only while the screen is at least STARTED and restarts when it
            // returns, so views are never updated while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    loading.isVisible = state is CellIndicationUiState.Loading
                    error.isVisible = state is CellIndicationUiState.Error
                    // An empty message falls back to the generic internet error text.
                    if (state is CellIndicationUiState.Error) error.text = state.message.ifEmpty { getString(R.string.error_internet_generic) }
                    // Clearing first stops items from piling up across emissions; any state other
                    // than Success leaves the list empty.
                    cells.removeAllViews()
                    // as? checks only that data is a List at runtime; the element type is erased,
                    // so that part of the cast is unchecked.
                    @Suppress("UNCHECKED_CAST")
                    ((state as? CellIndicationUiState.Success<*>)?.data as? List<DashboardCellUI>)?.forEach { cell ->
                        title = cell.cellTitle
                        cells.addView(cellView(cell, cells))
                    }
                }
            }
        }
    }

    /**
     * Inflating with attachToRoot false takes layout params from the parent while leaving addView
     * to do the attaching.
     */
    private fun cellView(cell: DashboardCellUI, parent: ViewGroup) = layoutInflater.inflate(R.layout.item_my_cell, parent, false).apply {
        findViewById<TextView>(R.id.my_cell_name).text = cell.name
        // Null or blank texts are dropped before joining, so a cell with only an address and a
        // leaderHint shows exactly two lines.
        findViewById<TextView>(R.id.my_cell_texts).text =
            listOf(cell.address, cell.district, cell.leaderHint, cell.auxiliaryHint, cell.reportHint, cell.reportsPendingText, cell.pendingIndicationText)
                .filterNot { it.isNullOrBlank() }.joinToString("\n")
        findViewById<Button>(R.id.my_cell_action).text = cell.actionButtonText
        findViewById<Button>(R.id.my_cell_open).text = cell.cellButtonText
    }
}
