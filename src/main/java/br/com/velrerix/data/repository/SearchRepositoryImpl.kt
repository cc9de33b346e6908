/*
 * Connects stored search history to domain search results. Reads return LiveData that remaps each
 * list the storage emits. Writes convert a SearchHistoryEntry into a SearchTable row before saving
 * it.
 */
package br.com.velrerix.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.domain.model.search.SearchResult
import search.SearchHistoryEntry
import local.SearchLocalDataSource
import mapper.ModelMapper
import mapper.EntityMapper
import app.service.SearchService
import table.SearchTable

/** Implementation of [SearchService] */
class SearchRepositoryImpl(
    private val searchLocalDataSource: SearchLocalDataSource,
    private val searchTableToEntityListMapper: ModelMapper<List<SearchTable>, List<SearchResult>>,
    private val searchToTableMapper: EntityMapper<SearchHistoryEntry, SearchTable>
) : SearchService {

    /**
     * The enum constant's name is the query key, so renaming a SearchType constant changes which
     * stored rows match.
     */
    override fun getSearchesByType(searchType: SearchType): LiveData<List<SearchResult>> = searchLocalDataSource
        .getSearchesByType(searchType.name)
        .map {
            // This runs on the main thread for every list the source LiveData emits, not once per
            // call.
            searchTableToEntityListMapper.map(it)
        }

    override suspend fun saveSearch(searchHistoryEntry: SearchHistoryEntry) {
        searchLocalDataSource.saveSearch(searchToTableMapper.map(searchHistoryEntry))
    }

    override suspend fun clearSearchHistory() {
        searchLocalDataSource.clearSearchHistory()
    }
}
