package br.com.velrerix.domain.model.currency

/**
 * A currency by its ISO 4217 code. COUNT is none: what is not sold is counted.
 */
enum class Currency(val symbol: String) {
    BRL("R$"),
    USD("US$"),
    EUR("€"),
    COUNT(""),
    ;

    companion object {
        /** The currency of that code; COUNT where the API gives none. */
        fun of(code: String?): Currency = if (code == null) COUNT else valueOf(code)
    }
}
