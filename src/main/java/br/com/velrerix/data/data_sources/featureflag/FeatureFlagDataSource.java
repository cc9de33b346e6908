/*
 * Declares one argument-free coroutine-shaped call whose Continuation receives a
 * FeatureFlagStatusResponse.
 */
package br.com.velrerix.data.data_sources.featureflag;

import br.com.velrerix.data.network.model.featureflag.FeatureFlagStatusResponse;

import kotlin.coroutines.Continuation;

public interface FeatureFlagDataSource {
    Object getFeatureFlags(Continuation<? super FeatureFlagStatusResponse> continuation);
}
