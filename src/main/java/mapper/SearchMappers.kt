/*
 * Stores a search history entry as a table row and reads rows back as search results.
 */
package mapper

import br.com.velrerix.domain.model.search.SearchResult
import search.SearchHistoryEntry
import table.SearchTable

class SearchToTableMapper : EntityMapper<SearchHistoryEntry, SearchTable> {
    override fun map(input: SearchHistoryEntry) = SearchTable(input.query, input.type.name)
}

class SearchTableToEntityListMapper : ModelMapper<List<SearchTable>, List<SearchResult>> {
    /**
     * Only the query is kept; the type stored in each row is not read.
     */
    override fun map(input: List<SearchTable>) = input.map { SearchResult(it.query) }
}
