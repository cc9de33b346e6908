package br.com.velrerix.data.data_sources.pendingpayment;

import kotlin.coroutines.Continuation;

public interface PendingPaymentDataSource {
    Object getPendingPaymentStatus(Continuation continuation);
    /**
     * Takes an explicit long userId, while getPendingPaymentStatus takes none.
     */
    Object getThreeDSecurePaymentStatus(long userId, Continuation continuation);
}
