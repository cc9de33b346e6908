package app.service;

import androidx.lifecycle.LiveData;

import br.com.velrerix.domain.model.search.SearchResult;
import br.com.velrerix.domain.model.search.SearchType;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import search.SearchHistoryEntry;

public interface SearchService {

    LiveData<List<SearchResult>> getSearchesByType(SearchType searchType);

    /**
     * clearSearchHistory and saveSearch suspend, and their results come back through the
     * Continuation passed in.
     */
    Object clearSearchHistory(Continuation<? super Unit> continuation);

    Object saveSearch(SearchHistoryEntry searchHistoryEntry, Continuation<? super Unit> continuation);

}
