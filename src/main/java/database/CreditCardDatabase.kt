package database

import br.com.velrerix.data.repository.CreditCardTable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import creditcard.CreditCard
import session.UserSession

/**
 * The app's local store of saved credit cards: the rows, as one JSON list in the session's
 * preferences, so that they outlive the process. A new card gets the next free id.
 */
object CreditCardDatabase {
    private const val CREDIT_CARDS = "br.com.velrerix.credit_cards"
    private val gson = Gson()

    private fun rows(): List<CreditCardTable> =
        gson.fromJson(UserSession.getInstance().getString(CREDIT_CARDS, "[]"), object : TypeToken<List<CreditCardTable>>() {}.type)

    private fun save(rows: List<CreditCardTable>) = UserSession.getInstance().putString(CREDIT_CARDS, gson.toJson(rows))

    /** A null card is not stored. */
    fun insert(memberId: Long, card: CreditCard?) {
        if (card == null) return
        val rows = rows()
        save(rows + CreditCardTable(memberId, card.copy(id = (rows.maxOfOrNull { it.card.id } ?: 0) + 1)))
    }

    fun select(memberId: Long): List<CreditCardTable> = rows().filter { it.memberId == memberId }

    fun updateCard(cardId: Long, status: Int) =
        save(rows().map { if (it.card.id == cardId) it.copy(card = it.card.copy(status = status)) else it })

    /** The member who saved the card, null when no card has that id. */
    fun memberIdOf(cardId: Long): Long? = rows().firstOrNull { it.card.id == cardId }?.memberId
}
