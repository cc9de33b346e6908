/*
 * Loads one page of kid checkouts for a date and emits it after checkoutPageMapper converts it.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.domain.model.kids.KidCheckout
import kotlinx.coroutines.flow.FlowCollector
import paging.Page

class GetKidsCheckoutListCollector(
    private val kidsRepository: KidsRepositoryImpl,
    private val limit: Int,
    private val offset: Int,
    private val date: String,
    private val flow: FlowCollector<Page<KidCheckout>?>
) {
    suspend operator fun invoke() {
        // Each call makes one request and one emit; limit, offset and date pass through unchanged.
        flow.emit(
            kidsRepository.checkoutPageMapper.map(
                kidsRepository.kidsDataSource.getKidsCheckOuts(limit, offset, date)
            )
        )
    }
}
