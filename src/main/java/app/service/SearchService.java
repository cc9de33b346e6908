package app.service;

import br.com.velrerix.domain.model.search.SearchType;

import kotlin.coroutines.Continuation;

import search.SearchHistoryEntry;

public interface SearchService {

    androidx.lifecycle.a0_2 observeSearchResults(SearchType searchType);

    /**
     * clearHistory and saveHistoryEntry suspend, and their results come back through the
     * Continuation passed in.
     */
    Object clearHistory(Continuation continuation);

    Object saveHistoryEntry(SearchHistoryEntry searchHistoryEntry, Continuation continuation);

}
