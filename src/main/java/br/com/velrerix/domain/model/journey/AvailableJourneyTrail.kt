package br.com.velrerix.domain.model.journey

/** A trail the user can start. */
data class AvailableJourneyTrail(val id: String?, val name: String?)
