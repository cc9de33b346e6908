package br.com.velrerix

/**
 * The string resources that the code names through StringRes.
 */
object StringRes {
    const val payment_billet_failed_msg = R.string.payment_billet_failed_msg
    const val payment_credit_card_failed_msg = R.string.payment_credit_card_failed_msg
    const val payment_pix_failed_msg = R.string.payment_pix_failed_msg
    const val payment_three_d_secure_confirmation_msg_failure = R.string.payment_three_d_secure_confirmation_msg_failure
}
