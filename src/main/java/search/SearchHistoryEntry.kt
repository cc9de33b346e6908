package search

import br.com.velrerix.domain.model.search.SearchType

/**
 * A query the user searched for, in the part of the app it was searched in.
 */
data class SearchHistoryEntry(val query: String, val type: SearchType)
