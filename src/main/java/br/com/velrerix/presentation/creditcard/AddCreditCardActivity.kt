/*
 * A form screen that stores one payment card. The save button checks the number field and builds a
 * PaymentCard from the three fields. It then stores the card in the lifecycle scope under the
 * current user's id and finishes.
 */
package br.com.velrerix.presentation.creditcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.service.CreditCardRepository
import br.com.velrerix.R
import br.com.velrerix.domain.usecase.user.CurrentUserMapper
import br.com.velrerix.presentation.base.activity.BaseActivity
import donation.SaveCreditCardRequest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import paymentmethod.PaymentCard

/**
 * Saves a credit card for the member on this device and closes with RESULT_OK. The card number is
 * required.
 */
class AddCreditCardActivity : BaseActivity() {
    private val creditCardRepository: CreditCardRepository by inject()
    private val getUserUseCase: CurrentUserMapper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_credit_card)
        findViewById<Button>(R.id.credit_card_save).setOnClickListener { save() }
    }

    private fun save() {
        val number = findViewById<EditText>(R.id.credit_card_number)
        // Only the number is checked. A blank or whitespace-only number puts an error on the field
        // and stops the save. Holder name and expiration pass as typed, even when empty.
        if (number.text.isBlank()) {
            number.error = getString(R.string.credit_card_number_required)
            return
        }
        // The argument order is holder name, number, expiration. Each value is read from its field
        // at the moment of the tap.
        val card = PaymentCard(
            findViewById<EditText>(R.id.credit_card_holder_name).text.toString(),
            number.text.toString(),
            findViewById<EditText>(R.id.credit_card_expiration).text.toString(),
        )
        lifecycleScope.launch {
            // With no user in session, the id falls back to 0. The result is set and the screen
            // finished only after the save call returns.
            creditCardRepository.saveCreditCard(getUserUseCase.getCurrentUser()?.id ?: 0, SaveCreditCardRequest(card))
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AddCreditCardActivity::class.java))
        }
    }
}
