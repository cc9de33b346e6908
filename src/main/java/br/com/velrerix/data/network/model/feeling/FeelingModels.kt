package br.com.velrerix.data.network.model.feeling

class FeelingConfigurationResponse

data class FeelingRequest(val id: Int? = null)

class FeelingResponse

class LatestFeelingResponse
