/*
 * has_debt may be null when absent, while success defaults to false.
 */
package br.com.velrerix.data.network.model.payment

import com.google.gson.annotations.SerializedName

data class PendingPaymentResponse(@SerializedName("has_debt") val hasDebt: Boolean? = null)

data class PaymentThreeDSecureStatusResponse(val success: Boolean = false)
