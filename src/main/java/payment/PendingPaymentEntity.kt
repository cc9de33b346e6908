package payment

/**
 * Whether the client owes a payment, as the backend reports it.
 */
data class PendingPaymentEntity(val hasDebt: Boolean)
