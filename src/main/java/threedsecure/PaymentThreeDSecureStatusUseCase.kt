package threedsecure

import app.service.PaymentRepository
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import kotlinx.coroutines.flow.Flow

class PaymentThreeDSecureStatusUseCase(private val paymentRepository: PaymentRepository) {
    /**
     * The backend's status of the transaction after its 3-D Secure step: PAYED or PENDING.
     */
    operator fun invoke(transactionId: Long): Flow<PaymentStatus> =
        paymentRepository.getThreeDSecurePaymentStatus(transactionId)
}
