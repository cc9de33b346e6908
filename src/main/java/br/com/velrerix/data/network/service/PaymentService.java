/*
 * Suspending Retrofit calls for payment state. One reads the client's pending debt status, and the
 * other checks one transaction's 3-D Secure status by its id.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.payment.PaymentThreeDSecureStatusResponse;
import br.com.velrerix.data.network.model.payment.PendingPaymentResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PaymentService {

    @Nullable
    @GET("v1/client_debt/status/")
    Object getPendingPaymentStatus(@NotNull Continuation<? super Response<PendingPaymentResponse>> continuation);

    /**
     * transactionId is written into the path as a decimal number. Each call builds a new request,
     * so repeated checks of one transaction each hit the server again.
     */
    @Nullable
    @GET("v1/transaction/{transactionId}/check_3d_secure_status/")
    Object getThreeDSecurePaymentStatus(
            @Path("transactionId") long transactionId,
            @NotNull Continuation<? super Response<PaymentThreeDSecureStatusResponse>> continuation
    );
}
