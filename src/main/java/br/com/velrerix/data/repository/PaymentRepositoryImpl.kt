/*
 * Exposes payment status checks as cold flows. Each collection makes one remote call inside
 * unsafeApiCall and emits one value. Nothing runs until the flow is collected, and flowOn moves
 * that upstream work onto the IO dispatcher.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.pendingpayment.PendingPaymentDataSource
import br.com.velrerix.data.network.util.unsafeApiCall
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import payment.PendingPaymentEntity
import mapper.EntityMapper
import app.service.PaymentRepository
import br.com.velrerix.data.network.model.payment.PendingPaymentResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PaymentRepositoryImpl(
    private val paymentRemoteDataSource: PendingPaymentDataSource,
    private val pendingPaymentResponseToEntityMapper: EntityMapper<PendingPaymentResponse, PendingPaymentEntity>,
) : PaymentRepository {

    override fun getPendingPaymentStatus() = flow {
        unsafeApiCall {
            paymentRemoteDataSource.getPendingPaymentStatus().apply {
                // apply keeps the raw response as the receiver, but what gets emitted is the
                // mapped entity.
                emit(pendingPaymentResponseToEntityMapper.map(this))
            }
        }
    }.flowOn(Dispatchers.IO)

    override fun getThreeDSecurePaymentStatus(transactionId: Long) = flow {
        unsafeApiCall {
            paymentRemoteDataSource.getThreeDSecurePaymentStatus(transactionId).let {
                // A success flag of true is emitted as PAYED. Any other response is emitted as
                // PENDING, so there is always exactly one emission.
                if (it.success) emit(PaymentStatus.PAYED)
                else emit(PaymentStatus.PENDING)
            }
        }
    }.flowOn(Dispatchers.IO)
}
