/*
 * Drives the preach home and series list activities built by Robolectric against the stubbed API.
 * The tests read the ListView adapters, open the next activity from the intent the previous one
 * started, and check the query, paging and error toast.
 */
package br.com.velrerix.presentation.preach

import android.app.Activity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import br.com.velrerix.R
import br.com.velrerix.domain.model.preach.PreachCategory
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PreachHomeActivityTest {
    @get:Rule
    val stub = StubApiRule()

    @Test
    fun listsCategoriesAndHighlightedSeriesAndOpensACategorysSeries() {
        stub.api.seed("v2/preach_category", """{"name": "Família"}""", """{"name": "Fé"}""")
        stub.api.seed("v2/preach_series", """{"title": "Graça", "is_highlighted": true}""", """{"title": "Paz", "is_highlighted": false}""")
        val home = Robolectric.buildActivity(PreachHomeActivity::class.java).setup().get()
        val categories = home.findViewById<ListView>(R.id.preach_home_categories)
        val highlighted = home.findViewById<ListView>(R.id.preach_home_series)
        waitUntil { categories.adapter?.count == 2 && highlighted.adapter?.count == 1 }
        // Only the highlighted series appears on the home screen, and the adapter items are the
        // series titles.
        assertEquals("Graça", highlighted.adapter.getItem(0))

        // Position 1 is the second category, "Fé", whose name goes into the list title.
        categories.performItemClick(null, 1, 1)
        val list = Robolectric.buildActivity(PreachSeriesListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val series = list.findViewById<ListView>(R.id.preach_series_list_items)
        waitUntil { series.adapter?.count == 2 }
        assertEquals("Séries de Fé", list.findViewById<TextView>(R.id.preach_series_list_title).text)
        assertEquals(View.GONE, list.findViewById<View>(R.id.preach_series_list_loading).visibility)
        // The series request filters by the clicked category's id, which the stub gave as 2 to the
        // second seeded category.
        assertEquals("2", stub.api.requests("v2/preach_series").last().requestUrl!!.queryParameter("categories_search"))
    }

    @Test
    fun scrollingToTheEndOfACategorysSeriesShowsTheNextPageAfterTheFirst() {
        stub.api.seed("v2/preach_series", *(1..13).map { """{"title": "S$it"}""" }.toTypedArray())
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The list is started from a plain activity through its start helper, with category 4.
        PreachSeriesListActivity.start(opener, PreachCategory(4, "Família"))
        val list = Robolectric.buildActivity(PreachSeriesListActivity::class.java, shadowOf(opener).nextStartedActivity).setup().get()
        val series = list.findViewById<ListView>(R.id.preach_series_list_items)
        // The first page shows 10 of the 13 series after a single request.
        waitUntil { series.adapter.count == 10 }
        assertEquals(1, stub.api.requests("v2/preach_series").size)

        // Selecting position 9, the last loaded item, triggers the next page, which adds the
        // remaining 3 in order.
        series.setSelection(9)
        waitUntil { series.adapter.count == 13 }
        assertEquals((1..13).map { "S$it" }, (0 until 13).map { series.adapter.getItem(it) })
    }

    @Test
    fun aFailedLoadIsToldToTheUser() {
        stub.api.fail("v2/preach_category", 500, """{"error": {"message": "Falhou"}}""")
        Robolectric.buildActivity(PreachHomeActivity::class.java).setup()
        // A failed category load shows the server's error message in a toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Falhou" }
    }
}
