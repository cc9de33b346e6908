package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.data.repository.KidsRepositoryImpl
import br.com.velrerix.domain.model.kids.KidsReservation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import paging.Page

/**
 * The active reservations of date (yyyy-MM-dd); an empty date gives all of them.
 */
class GetKidsReservationListUseCase(private val kidsRepository: KidsRepositoryImpl) {
    operator fun invoke(limit: Int, offset: Int, date: String): Flow<Page<KidsReservation>> =
        kidsRepository.getKidsReservationList(limit, offset, date).filterNotNull()

    fun execute(limit: Int, offset: Int, date: String) = invoke(limit, offset, date)
}
