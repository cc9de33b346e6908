package app.service;

import br.com.velrerix.domain.model.paymentnew.PaymentStatus;

import kotlinx.coroutines.flow.Flow;

import payment.PendingPaymentEntity;

public interface PaymentRepository {
    Flow<PendingPaymentEntity> getPendingPaymentStatus();
    /**
     * Returns a transaction's 3-D Secure status by long id; getPendingPaymentStatus takes no arguments.
     */
    Flow<PaymentStatus> getThreeDSecurePaymentStatus(long id);
}
