package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.data.repository.KidsRepositoryImpl
import br.com.velrerix.domain.model.kids.KidCheckout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import paging.Page

/**
 * The check-ins of startDate (yyyy-MM-dd) that can still be checked out.
 */
class GetKidsCheckoutListUseCase(private val kidsRepository: KidsRepositoryImpl) {
    operator fun invoke(limit: Int, offset: Int, startDate: String): Flow<Page<KidCheckout>> =
        kidsRepository.getKidsCheckoutList(limit, offset, startDate).filterNotNull()
}
