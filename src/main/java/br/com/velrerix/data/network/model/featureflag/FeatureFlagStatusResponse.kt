package br.com.velrerix.data.network.model.featureflag

class FeatureFlagStatusResponse
