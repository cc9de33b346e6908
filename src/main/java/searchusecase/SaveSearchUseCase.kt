/*
 * Hands a search history entry to the search service to be saved.
 */
package searchusecase

import app.service.SearchService
import search.SearchHistoryEntry

class SaveSearchUseCase(private val searchService: SearchService) {
    suspend fun save(searchHistoryEntry: SearchHistoryEntry) = searchService.saveSearch(searchHistoryEntry)
}
