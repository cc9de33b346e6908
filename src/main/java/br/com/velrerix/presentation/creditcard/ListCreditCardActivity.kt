/*
 * Lists the current user's saved cards and opens the add screen from a button. onCreate wires the
 * views once. onResume fetches the cards in the lifecycle scope and replaces the list's adapter,
 * so coming back from the add screen reloads the list.
 */
package br.com.velrerix.presentation.creditcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import app.service.CreditCardRepository
import br.com.velrerix.R
import br.com.velrerix.domain.usecase.user.CurrentUserMapper
import br.com.velrerix.presentation.base.activity.BaseActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The member's saved credit cards, with a button to add one. The list is read again each time the
 * screen shows, so a card just added appears.
 */
class ListCreditCardActivity : BaseActivity() {
    private val creditCardRepository: CreditCardRepository by inject()
    private val getUserUseCase: CurrentUserMapper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_credit_card)
        // ListView shows this empty view whenever its adapter is null or has no items, so it also
        // shows before the first load sets an adapter.
        findViewById<ListView>(R.id.credit_card_list).emptyView = findViewById(R.id.credit_card_list_empty)
        findViewById<Button>(R.id.credit_card_add).setOnClickListener { AddCreditCardActivity.start(this) }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // A null response or a null cards list becomes an empty list. A missing user queries
            // id 0.
            val cards = creditCardRepository.getCreditCards(getUserUseCase.getCurrentUser()?.id ?: 0)?.cards.orEmpty()
            findViewById<ListView>(R.id.credit_card_list).adapter = ArrayAdapter(
                this@ListCreditCardActivity,
                android.R.layout.simple_list_item_1,
                cards.map { getString(R.string.credit_card_item, it.number.takeLast(4), it.holderName.orEmpty()) },
            )
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ListCreditCardActivity::class.java))
        }
    }
}
