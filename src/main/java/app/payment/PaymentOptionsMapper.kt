/*
 * Converts domain PaymentOptions into the UI model by copying its five fields one-to-one, with no
 * renaming, defaulting or validation of any value.
 */
package app.payment

import mapper.EntityMapper
import app.payment.model.PaymentUiModel
import br.com.velrerix.domain.model.payment.PaymentOptions

class PaymentOptionsMapper : EntityMapper<PaymentOptions, PaymentUiModel> {

    override fun map(input: PaymentOptions): PaymentUiModel {
        return PaymentUiModel(
                billet = input.billet,
                creditCard = input.creditCard,
                pixAvailable = input.pixAvailable,
                installments = input.installments,
                showPixWarning = input.showPixWarning,
        )
    }
}
