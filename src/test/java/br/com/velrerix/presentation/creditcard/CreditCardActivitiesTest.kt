/*
 * Exercises the add-card and card-list activities and the credit card repository against the
 * stubbed API. addCard fills an add screen and presses save, and listed opens a fresh list screen
 * and reads each adapter item's text once the adapter is set. UserSession's person decides whose
 * cards are saved and listed, while the repository test calls save and update directly inside
 * runBlocking.
 */
package br.com.velrerix.presentation.creditcard

import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import app.service.CreditCardRepository
import br.com.velrerix.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import donation.SaveCreditCardRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class CreditCardActivitiesTest {
    @get:Rule
    val stub = StubApiRule()

    private fun addCard(holder: String, number: String) =
        Robolectric.buildActivity(AddCreditCardActivity::class.java).setup().get().apply {
            findViewById<EditText>(R.id.credit_card_holder_name).setText(holder)
            findViewById<EditText>(R.id.credit_card_number).setText(number)
            // Every card gets the same expiry; only the holder and number vary.
            findViewById<EditText>(R.id.credit_card_expiration).setText("12/30")
            findViewById<Button>(R.id.credit_card_save).performClick()
        }

    private fun listed(): List<String> {
        val list = Robolectric.buildActivity(ListCreditCardActivity::class.java).setup().get().findViewById<ListView>(R.id.credit_card_list)
        waitUntil { list.adapter != null }
        return (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
    }

    @Test
    fun theMemberAddsCardsAndSeesOnlyTheirOwn() {
        UserSession.getInstance().person = BasicUserPerson(id = 7)
        assertEquals(emptyList<String>(), listed())
        // An empty number shows an error and the screen stays open.
        val blank = addCard("ANA", "")
        assertEquals("Informe o número do cartão.", blank.findViewById<EditText>(R.id.credit_card_number).error)
        assertFalse(blank.isFinishing)
        // Waiting for each screen to finish keeps the two saves in order.
        addCard("ANA", "4111111111111111").also { waitUntil { it.isFinishing } }
        addCard("ANA S", "5500000000000004").also { waitUntil { it.isFinishing } }
        // Each item shows the number's last four digits and the holder, in the order saved.
        assertEquals(listOf("Cartão final 1111 - ANA", "Cartão final 0004 - ANA S"), listed())

        // Another person sees none of member 7's cards.
        UserSession.getInstance().person = BasicUserPerson(id = 1)
        assertEquals(emptyList<String>(), listed())
    }

    @Test
    fun aCardsStatusChangeAnswersItsOwnersCards() = runBlocking {
        val cards = GlobalContext.get().get<CreditCardRepository>()
        // Saving answers the member's card list, here just the new card.
        val owner = cards.saveCreditCard(7, SaveCreditCardRequest(paymentmethod.PaymentCard("ANA", "4111111111111111", "12/30")))!!.cards.single()
        // A card of member 1, which must not appear in member 7's answers.
        cards.saveCreditCard(1, SaveCreditCardRequest(paymentmethod.PaymentCard("BIA", "5500000000000004", "01/31")))
        // A request without a card stores nothing and answers the member's cards as they are.
        assertEquals(listOf(owner), cards.saveCreditCard(7, SaveCreditCardRequest(null))!!.cards)

        // Status 2 comes back on the owner's list, and an unknown card id 99 gives null.
        assertEquals(listOf(owner.copy(status = 2)), cards.updateCreditCard(owner.id, 2)!!.cards)
        assertNull(cards.updateCreditCard(99, 2))
    }
}
