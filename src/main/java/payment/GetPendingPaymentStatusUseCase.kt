package payment

import app.service.PaymentRepository

/** Whether the client owes a payment. */
class GetPendingPaymentStatusUseCase(private val repository: PaymentRepository) {
    fun execute() = repository.getPendingPaymentStatus()
}
