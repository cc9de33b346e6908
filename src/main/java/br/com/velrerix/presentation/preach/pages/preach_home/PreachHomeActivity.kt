/*
 * Fills two lists from flows of pages: the preach categories and the highlighted series. show
 * collects a flow, and for each page it replaces the list's adapter and its tap handler. A flow
 * error ends that list's collection and appears as a toast. A tapped category opens its series
 * list, and a tapped series opens its first preach.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.service.PreachRepository
import br.com.velrerix.R
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListActivity
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import paging.Page
import preachseries.ListPreachSeriesUseCase

/**
 * The preach categories, each opening its series, and the highlighted series, each opening its
 * first preach.
 */
class PreachHomeActivity : AppCompatActivity() {
    private val fileService: PreachRepository by inject()
    private val listPreachSeriesUseCase: ListPreachSeriesUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preach_home)
        title = getString(R.string.preach_home_title)

        // Each category's name is its list label, and a tap opens that category's series list.
        show(findViewById(R.id.preach_home_categories), fileService.getPreachCategories(0, 0, false, false), { it.name }) {
            PreachSeriesListActivity.start(this, it)
        }
        val highlighted = listPreachSeriesUseCase.execute(0, 0, null, null, null, null, true, null, true, emptyList())
        // A highlighted series whose firstPreachId is null does nothing when tapped.
        show(findViewById(R.id.preach_home_series), highlighted, { it.title.orEmpty() }) { series ->
            series.firstPreachId?.let { PreachDetailActivity.start(this, it) }
        }
    }

    /**
     * Each emitted page replaces the adapter and the click listener, so list positions always
     * index the latest page's items. Earlier pages are not kept.
     */
    private fun <T> show(list: ListView, page: Flow<Page<T>>, name: (T) -> String, open: (T) -> Unit) {
        lifecycleScope.launch {
            // catch sees only errors from upstream. After the toast, this list stops updating.
            page.catch { Toast.makeText(this@PreachHomeActivity, it.message, Toast.LENGTH_LONG).show() }
                .collect { items ->
                    list.adapter = ArrayAdapter(this@PreachHomeActivity, android.R.layout.simple_list_item_1, items.items.map(name))
                    list.setOnItemClickListener { _, _, position, _ -> open(items.items[position]) }
                }
        }
    }
}
