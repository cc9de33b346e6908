package br.com.velrerix.domain.model.currency

/**
 * An amount of money in a currency (ISO 4217 code, e.g. BRL).
 */
data class Money(val amount: Double, val currency: String)
