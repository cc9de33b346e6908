package br.com.velrerix.domain.model.paymentnew

/**
 * How a payment is made. The donation facade sets it for each kind of donation.
 */
enum class PaymentMethod { UNKNOWN, BILLET, CREDIT_CARD, PIX }

/**
 * A payment's status as the backend reports it; only the backend can make it PAYED.
 */
enum class PaymentStatus { UNKNOWN, PAYED, PENDING }

/**
 * How the card holder's 3-D Secure authentication ended on the device.
 */
enum class PaymentThreeDSecureAuthenticationStatus { SUCCESS, FAILURE }

/**
 * A failed payment, with the server's message and error code when it gave them.
 */
class PaymentErrorThrowable(message: String?, val code: Int?) : Throwable(message)
