package br.com.velrerix.data.network.model.payment

class PendingPaymentResponse

class PaymentThreeDSecureStatusResponse
