/*
 * Declares two coroutine-shaped payment status reads. Each delivers its own response type through
 * the trailing Continuation, not through the Object return.
 */
package br.com.velrerix.data.data_sources.pendingpayment;

import br.com.velrerix.data.network.model.payment.PaymentThreeDSecureStatusResponse;
import br.com.velrerix.data.network.model.payment.PendingPaymentResponse;

import kotlin.coroutines.Continuation;

public interface PendingPaymentDataSource {
    Object getPendingPaymentStatus(Continuation<? super PendingPaymentResponse> continuation);
    /**
     * Takes the transaction's long id, while getPendingPaymentStatus takes none.
     */
    Object getThreeDSecurePaymentStatus(long transactionId, Continuation<? super PaymentThreeDSecureStatusResponse> continuation);
}
