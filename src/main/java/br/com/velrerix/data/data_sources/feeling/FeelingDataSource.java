package br.com.velrerix.data.data_sources.feeling;

import br.com.velrerix.data.network.model.feeling.FeelingRequest;

import kotlin.coroutines.Continuation;

/**
 * Suspending methods: each returns its result or the coroutine suspension marker.
 */
public interface FeelingDataSource {
    Object answerFeeling(FeelingRequest body, Continuation continuation);
    Object getFeelingConfiguration(Continuation continuation);
    Object getFeeling(Continuation continuation);
    Object postFeeling(FeelingRequest body, Continuation continuation);
}
