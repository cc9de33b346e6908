package br.com.velrerix.domain.model.search

/**
 * A query of the search history.
 */
data class SearchResult(val query: String)
