/*
 * Fetches the pending-payment status and the 3-D Secure payment status by id from the payment
 * service, unwrapping both Retrofit responses the same way.
 */
package br.com.velrerix.data.data_sources.pendingpayment

import br.com.velrerix.data.network.service.PaymentService
import retrofit2.HttpException

class PaymentRemoteDataSourceImpl(
    private val paymentService: PaymentService,
) : PendingPaymentDataSource {

    override suspend fun getPendingPaymentStatus() =
        paymentService.getPendingPaymentStatus().run {
            // A non-2xx status throws HttpException holding the response; a 2xx response with a
            // null body throws NullPointerException.
            if (isSuccessful) body()!! else throw HttpException(this)
        }

    override suspend fun getThreeDSecurePaymentStatus(id: Long) =
        paymentService.getThreeDSecurePaymentStatus(id).run {
            if (isSuccessful) body()!! else throw HttpException(this)
        }
}
