package br.com.velrerix.data.data_sources.live;

import kotlin.coroutines.Continuation;

public interface LiveEventsDataSource {
    /**
     * Suspending call with no arguments that returns the result or the suspension marker.
     */
    Object getCheckLiveEvents(Continuation continuation);
}
