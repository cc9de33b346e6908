package br.com.velrerix.data.network.model.featureflag

/** Each feature flag by name, with whether it is on. */
data class FeatureFlagStatusResponse(val flags: Map<String, Boolean> = emptyMap())
