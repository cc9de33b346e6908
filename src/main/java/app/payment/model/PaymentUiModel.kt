package app.payment.model

/**
 * The payment options of a donation type, as the donation screens show them.
 */
data class PaymentUiModel(
    val billet: Boolean,
    val creditCard: Boolean,
    val pixAvailable: Boolean,
    val installments: Int,
    val showPixWarning: Boolean,
)
