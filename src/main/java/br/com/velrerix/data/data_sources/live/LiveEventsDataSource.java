/*
 * Declares one argument-free coroutine-shaped call delivering a CheckLiveEventResponse through its
 * Continuation.
 */
package br.com.velrerix.data.data_sources.live;

import br.com.velrerix.data.network.model.live.CheckLiveEventResponse;

import kotlin.coroutines.Continuation;

public interface LiveEventsDataSource {
    Object getCheckLiveEvents(Continuation<? super CheckLiveEventResponse> continuation);
}
