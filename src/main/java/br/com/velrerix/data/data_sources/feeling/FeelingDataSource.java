/*
 * Declares feeling operations as coroutine-shaped calls that return Object and deliver results
 * through their Continuation. answerFeeling and postFeeling take the same FeelingRequest and yield
 * the same FeelingResponse, while both reads take no arguments.
 */
package br.com.velrerix.data.data_sources.feeling;

import br.com.velrerix.data.network.model.feeling.FeelingConfigurationResponse;
import br.com.velrerix.data.network.model.feeling.FeelingRequest;
import br.com.velrerix.data.network.model.feeling.FeelingResponse;
import br.com.velrerix.data.network.model.feeling.LatestFeelingResponse;

import kotlin.coroutines.Continuation;

public interface FeelingDataSource {
    Object answerFeeling(FeelingRequest body, Continuation<? super FeelingResponse> continuation);
    Object getFeelingConfiguration(Continuation<? super FeelingConfigurationResponse> continuation);
    Object getFeeling(Continuation<? super LatestFeelingResponse> continuation);
    Object postFeeling(FeelingRequest body, Continuation<? super FeelingResponse> continuation);
}
