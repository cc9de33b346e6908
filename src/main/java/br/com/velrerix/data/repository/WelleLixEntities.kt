package br.com.velrerix.data.repository

/**
 * A church's starter plan status as the server names it.
 */
data class PlanStatus(val status: String?)
