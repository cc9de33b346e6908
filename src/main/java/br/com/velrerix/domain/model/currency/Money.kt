package br.com.velrerix.domain.model.currency

import java.math.BigDecimal
import java.util.Locale

/**
 * An amount in a currency, or a number of tickets where the currency is COUNT.
 */
data class Money(val amount: BigDecimal, val currency: Currency) {
    constructor(amount: Double, currency: Currency) : this(BigDecimal.valueOf(amount), currency)

    val isCount: Boolean get() = currency == Currency.COUNT

    /**
     * The amount as the app shows it, e.g. "R$ 1.234,50"; a count as the plain number.
     */
    override fun toString(): String =
        if (isCount) amount.toBigInteger().toString()
        else "${currency.symbol} " + String.format(Locale("pt", "BR"), "%,.2f", amount)

    companion object {
        fun defaultCurrency() = Currency.BRL
    }
}
