/*
 * Lists the series of one category as titles, a page at a time, and opens a series' first preach
 * when it is tapped. start puts the category's id and name in the intent, and the view model is
 * built from them. Pages arrive through the view model's series LiveData. Each page is appended to
 * a local list of series and, in the same order, to the adapter's titles. When the user scrolls to
 * the end, the next page is requested, and the hasNext flag limits this to one request per page.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.R
import br.com.velrerix.domain.model.preach.PreachCategory
import br.com.velrerix.domain.model.preach.PreachSeries
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paging.hasNext

/** The series of one category; a series opens its first preach. */
class PreachSeriesListActivity : AppCompatActivity() {
    /**
     * Koin uses these parameters only when it creates the view model, so a recreated activity
     * keeps the view model it already had. Missing extras give id 0 and an empty name.
     */
    private val viewModel: PreachSeriesListViewModel by viewModel {
        val category = PreachCategory(intent.getIntExtra(CATEGORY_ID, 0), intent.getStringExtra(CATEGORY_NAME).orEmpty())
        parametersOf(PreachSeriesListParams(PreachSeriesListType.CATEGORY, category))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preach_series_list)
        // The title is read once here, so a later change to viewModel.title does not reach the
        // screen.
        findViewById<TextView>(R.id.preach_series_list_title).text = viewModel.title.get()
        val loading = findViewById<View>(R.id.preach_series_list_loading)
        viewModel.isLoading.observe(this) { loading.visibility = if (it == true) View.VISIBLE else View.GONE }
        val list = findViewById<ListView>(R.id.preach_series_list_items)
        // series and the adapter's titles must grow and clear together, because a tapped list
        // position indexes series.
        val series = mutableListOf<PreachSeries>()
        val titles = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        list.adapter = titles
        // Tapping a series whose firstPreachId is null does nothing.
        list.setOnItemClickListener { _, _, position, _ ->
            series[position].firstPreachId?.let { PreachDetailActivity.start(this, it) }
        }
        // Each page comes after the ones shown; the first page starts the list again.
        var hasNext = false
        // Null pages are ignored. A page at offset 0 starts the list over, so what was shown
        // before is dropped rather than duplicated.
        viewModel.series.observe(this) { page ->
            page ?: return@observe
            if (page.meta.offset == 0L) {
                series.clear()
                titles.clear()
            }
            series += page.items
            titles.addAll(page.items.map { it.title.orEmpty() })
            // hasNext is set only after the page's items are in the list, so the scroll listener
            // can ask for more only once there is more to ask for.
            hasNext = page.meta.hasNext()
        }
        // Reaching the last series loads the next page, once.
        list.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) = Unit

            override fun onScroll(view: AbsListView, first: Int, visible: Int, total: Int) {
                // For example, with 20 rows, first 15 and 5 visible gives 20 >= 20, so the next
                // page is requested. Clearing hasNext first stops the repeated onScroll calls from
                // requesting it again before that page arrives.
                if (hasNext && first + visible >= total) {
                    hasNext = false
                    viewModel.loadNextPage()
                }
            }
        })
    }

    companion object {
        private const val CATEGORY_ID = "br.com.velrerix.preach_category_id"
        private const val CATEGORY_NAME = "br.com.velrerix.preach_category_name"

        /**
         * The extra keys are the same constants the view model lambda reads back.
         */
        fun start(context: Context, category: PreachCategory) {
            context.startActivity(
                Intent(context, PreachSeriesListActivity::class.java)
                    .putExtra(CATEGORY_ID, category.id)
                    .putExtra(CATEGORY_NAME, category.name)
            )
        }
    }
}
