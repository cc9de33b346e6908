package app.service;

import br.com.velrerix.common.model.Result;

import prayer.SearchQuery;

import kotlin.coroutines.Continuation;

public interface RequestPrayerRepository {
    /**
     * Suspending; takes one SearchQuery and resumes the Continuation when done.
     */
    Object requestPrayer(SearchQuery searchQuery, Continuation<? super Result<Boolean>> continuation);
}
