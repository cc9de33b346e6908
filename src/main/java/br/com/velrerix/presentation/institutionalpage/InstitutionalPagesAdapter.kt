package br.com.velrerix.presentation.institutionalpage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The home's pages, each with its tab title. Pages that left the list are dropped from the pager
 * on the next notifyDataSetChanged.
 */
class InstitutionalPagesAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    class Page(val title: String, val fragment: Fragment)

    private val pages = mutableListOf<Page>()

    fun add(page: Page) {
        pages.add(page)
    }

    /** Keeps only the first count pages. */
    fun retainFirst(count: Int) {
        while (pages.size > count) pages.removeAt(pages.lastIndex)
    }

    override fun getCount() = pages.size

    override fun getItem(position: Int) = pages[position].fragment

    override fun getPageTitle(position: Int): CharSequence = pages[position].title

    override fun getItemPosition(item: Any) = pages.indexOfFirst { it.fragment === item }.takeIf { it >= 0 } ?: POSITION_NONE
}
