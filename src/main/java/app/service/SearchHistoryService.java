package app.service;

import query.SearchQuery;

import kotlin.coroutines.Continuation;

public interface SearchHistoryService {
    /**
     * Suspending; takes one SearchQuery and resumes the Continuation when done.
     */
    Object saveSearch(SearchQuery searchQuery, Continuation continuation);
}
