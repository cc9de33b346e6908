package g9

import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import paymentdata.PaymentData

/**
 * How a transaction is paid and its status; in a purchase, also the payment data to send.
 */
data class PaymentInfo(
    val currentMethod: PaymentMethod,
    val status: PaymentStatus,
    val paymentData: PaymentData? = null,
)
