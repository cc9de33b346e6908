package paymentdata

import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import paymentmethod.PaymentCard
import java.math.BigDecimal

/**
 * What a payment sends to the API: the amount, how it is paid (set by the donation facade), the
 * card when paid by credit card, and the token the screen gets for the payment.
 */
data class PaymentData(
    val value: BigDecimal? = null,
    val method: PaymentMethod = PaymentMethod.UNKNOWN,
    val card: PaymentCard? = null,
    var token: String? = null,
    var captchaToken: String? = null,
)
