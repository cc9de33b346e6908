package br.com.velrerix.presentation.preach.fragments.preach_series_list

import br.com.velrerix.R
import br.com.velrerix.domain.model.preach.PreachCategory

/**
 * Which series a list shows: those of a category, those a search finds, or those of the small
 * group the user picks (loadSmallGroups fetches the groups to pick from).
 */
data class PreachSeriesListParams(
    val type: PreachSeriesListType,
    val category: PreachCategory? = null,
    val onlyActive: Boolean? = null,
    val onlyOpen: Boolean? = null,
    val onlyPublished: Boolean? = null,
    val loadOnStart: Boolean = true,
    val loadSmallGroups: Boolean = false,
) {
    val hasCategory: Boolean get() = category != null
}

/** titleResourceId takes the category's or the group's name where the list has one. */
enum class PreachSeriesListType(val titleResourceId: Int) {
    CATEGORY(R.string.preach_series_category_title),
    SEARCH(R.string.preach_series_search_title),
    SMALL_GROUP_SELECTION(R.string.preach_series_small_group_title),
}
