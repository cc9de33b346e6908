package br.com.velrerix.data.repository

import checkin.Checkout
import checkin.CheckoutResult
import kotlinx.coroutines.flow.FlowCollector

private suspend fun KidsRepositoryImpl.createCheckoutFlow(
    checkoutList: List<Checkout>,
    flow: FlowCollector<CheckoutResult>,
) {
    // The whole list goes in one request, so one result covers every checkout given.
    val request = checkoutListMapper.map(checkoutList)
    val checkoutResponse = kidsDataSource.createCheckout(request)
    val checkoutResult = checkoutResultMapper.map(checkoutResponse)
    flow.emit(checkoutResult)
}
