package creditcard

/**
 * A credit card the member saved on this device; id and status are the local store's.
 */
data class CreditCard(
    val id: Long = 0,
    val holderName: String?,
    val number: String,
    val expirationDate: String?,
    val status: Int = 0,
)
