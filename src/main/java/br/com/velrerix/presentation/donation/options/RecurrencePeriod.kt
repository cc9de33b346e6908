package br.com.velrerix.presentation.donation.options

/** How often a donation repeats: once, or every month. */
enum class RecurrencePeriod { UNIQUE, MONTHLY }
