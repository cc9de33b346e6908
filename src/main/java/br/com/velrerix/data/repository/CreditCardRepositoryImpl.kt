/*
 * Saves, reads and updates a member's credit cards through the static CreditCardDatabase, and maps
 * its rows into CreditCards. Saving and updating both end by rereading the member's whole card
 * list, so callers get the current set rather than the single changed card.
 */
package br.com.velrerix.data.repository

import creditcard.CreditCard
import database.CreditCardDatabase
import donation.SaveCreditCardRequest
import mapper.EntityMapper
import app.service.CreditCardRepository

class CreditCardRepositoryImpl(
    private val creditCardMapper: EntityMapper<SaveCreditCardRequest, CreditCard?>,
    private val creditCardDBMapper: EntityMapper<List<CreditCardTable>, CreditCards>
) : CreditCardRepository {
    override suspend fun saveCreditCard(
        memberId: Long,
        paymentItem: SaveCreditCardRequest
    ): CreditCards? {
        val card = creditCardMapper.map(paymentItem)
        CreditCardDatabase.insert(memberId, card)
        return getCreditCards(memberId)
    }

    override suspend fun getCreditCards(memberId: Long): CreditCards? {
        return creditCardDBMapper.map(CreditCardDatabase.select(memberId))
    }

    override suspend fun updateCreditCard(cardId: Long, status: Int): CreditCards? {
        CreditCardDatabase.updateCard(cardId, status)
        // The member is looked up from the card after the update. If no member owns the card, null
        // is returned and no list is read.
        return CreditCardDatabase.memberIdOf(cardId)?.let { getCreditCards(it) }
    }
}
