package checkout

/**
 * The check-out of one kid (member) from a classroom, both given by resource URI.
 */
data class Checkout(val classroom: String, val member: String)

/**
 * checkouts: how many check-outs the server created.
 */
data class CheckoutResult(val checkouts: Int)
