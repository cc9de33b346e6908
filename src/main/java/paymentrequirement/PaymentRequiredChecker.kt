package paymentrequirement

/**
 * Tells the payment step whether there is anything to pay.
 */
interface PaymentRequiredChecker {
    fun isPaymentRequired(): Boolean
}
