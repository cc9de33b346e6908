package br.com.velrerix.data.data_sources.pendingpayment;

import br.com.velrerix.data.network.model.payment.PaymentThreeDSecureStatusResponse;
import br.com.velrerix.data.network.model.payment.PendingPaymentResponse;

import kotlin.coroutines.Continuation;

public interface PendingPaymentDataSource {
    Object getPendingPaymentStatus(Continuation<? super PendingPaymentResponse> continuation);
    /**
     * Takes an explicit long userId, while getPendingPaymentStatus takes none.
     */
    Object getThreeDSecurePaymentStatus(long userId, Continuation<? super PaymentThreeDSecureStatusResponse> continuation);
}
