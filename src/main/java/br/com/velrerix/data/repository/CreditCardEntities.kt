package br.com.velrerix.data.repository

import creditcard.CreditCard

/**
 * A row of the local card store: a card and the member who saved it.
 */
data class CreditCardTable(val memberId: Long, val card: CreditCard)

/**
 * A member's saved cards.
 */
data class CreditCards(val cards: List<CreditCard>)
