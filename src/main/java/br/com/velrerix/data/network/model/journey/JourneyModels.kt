package br.com.velrerix.data.network.model.journey

class AvailableJourneyTrailResponse

class JourneyTrailResponse

class JourneyTrailDetailResponse

class JourneyTrailRoutRequest

class CompletedJourneyTrailRequest

class AbandonJourneyTrailRequest
