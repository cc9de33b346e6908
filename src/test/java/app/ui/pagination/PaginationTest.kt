/*
 * Runs EndlessScrollListener and LoadMoreAdapter together on a RecyclerView inside a Robolectric
 * activity. The test scrolls to the end repeatedly and records each onLoadMore call as a page
 * number and an item count. Content rows are 100-pixel text views backed by a list the test grows
 * in place. While shown, the adapter adds one loading row after the content. The single test
 * depends on order: each stage starts from the item count and loading state the previous one left.
 */
package app.ui.pagination

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaginationTest {
    /**
     * Twenty rows of 100 px fill more than the activity's height, so no page is requested before
     * the first scroll.
     */
    private val items = MutableList(20) { "Item $it" }
    /**
     * Each entry is the page number and the total item count passed to onLoadMore.
     */
    private val pages = mutableListOf<Pair<Int, Int>>()

    private val adapter = object : LoadMoreAdapter() {
        override fun getContentItemCount() = items.size

        override fun createContentViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { height = 100 }) {}

        override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position]
        }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val layoutManager = LinearLayoutManager(activity)
    private val list = RecyclerView(activity).also {
        it.layoutManager = layoutManager
        it.adapter = adapter
        it.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                pages += page to totalItemsCount
            }
        })
        activity.setContentView(it)
    }

    /**
     * A scroll far beyond any content lands on the last row. Idling the main looper then lets
     * layout and the scroll callbacks run.
     */
    private fun scrollToEnd() {
        list.scrollBy(0, 100_000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun nearTheEndTheNextPageIsAskedForBehindALoadingRow() {
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Pair<Int, Int>>(), pages)
        scrollToEnd()
        // The first request is for page 1, with all 20 content rows counted.
        assertEquals(listOf(1 to 20), pages)

        // While the loading row shows, itemCount is content plus one, and reaching that row
        // requests no further page.
        adapter.showLoadMore()
        scrollToEnd()
        assertEquals(21, adapter.itemCount)
        assertTrue(list.findViewHolderForAdapterPosition(20) is LoadMoreAdapter.LoadingViewHolder)
        assertEquals(listOf(1 to 20), pages)

        adapter.hideLoadMore()
        // Ten rows are appended and announced as inserted at position 20. After reaching the new
        // end, the listener asks for page 2 with 30 items.
        items += List(10) { "Item ${20 + it}" }
        adapter.notifyItemRangeInserted(20, 10)
        scrollToEnd()
        scrollToEnd()
        assertEquals(listOf(1 to 20, 2 to 30), pages)

        // The full-screen loader takes position 30, right after the 30 content rows, and its
        // container fills the parent's height.
        adapter.showFullScreenLoadMore()
        scrollToEnd()
        val loader = list.findViewHolderForAdapterPosition(30) as LoadMoreAdapter.LoadingViewHolder
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, loader.loadContainer.layoutParams.height)

        // Once hidden, the next inline loader is laid out inline again.
        adapter.hideLoadMore()
        adapter.showLoadMore()
        scrollToEnd()
        val inline = list.findViewHolderForAdapterPosition(30) as LoadMoreAdapter.LoadingViewHolder
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, inline.loadContainer.layoutParams.height)
    }
}
