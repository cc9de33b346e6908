package table

/**
 * A row of the local search history; type is a SearchType's name.
 */
data class SearchTable(val query: String, val type: String)
