package br.com.velrerix.models

/**
 * A church (tertiary group) of the app.
 */
data class WelleLix(val id: Int = 0)
