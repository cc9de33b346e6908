package payment

import app.service.SettingsService2

/** Whether the client owes a payment. */
class GetPendingPaymentStatusUseCase(private val repository: SettingsService2) {
    fun execute() = repository.getPendingPaymentStatus()
}
