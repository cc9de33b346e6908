package br.com.velrerix.data.repository

import br.com.velrerix.domain.model.kids.KidsReservation
import kotlinx.coroutines.flow.FlowCollector
import paging.Page

class GetKidsReservationListCollector(
    private val kidsRepository: KidsRepositoryImpl,
    private val limit: Int,
    private val offset: Int,
    private val date: String,
    private val flow: FlowCollector<Page<KidsReservation>?>
) {
    /**
     * The page comes from getKidsReservationList and is shaped by reservationPageMapper; limit, offset
     * and date pass through unchanged.
     */
    suspend operator fun invoke() {
        flow.emit(
            kidsRepository.reservationPageMapper.map(
                kidsRepository.kidsDataSource.getKidsReservationList(limit, offset, date)
            )
        )
    }
}
