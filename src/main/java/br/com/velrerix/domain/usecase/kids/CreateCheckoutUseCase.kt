/*
 * Sends the whole list of checkouts in one repository call and returns its Flow of the result
 * unchanged.
 */
package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.data.repository.KidsRepositoryImpl
import checkout.Checkout
import checkout.CheckoutResult
import kotlinx.coroutines.flow.Flow

class CreateCheckoutUseCase(private val kidsRepository: KidsRepositoryImpl) {
    operator fun invoke(checkoutList: List<Checkout>): Flow<CheckoutResult> = kidsRepository.createCheckout(checkoutList)
}
