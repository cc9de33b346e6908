package br.com.velrerix.data.repository

import br.com.velrerix.domain.model.kids.Reservation
import kotlinx.coroutines.flow.FlowCollector

private suspend fun KidsRepositoryImpl.createReservationFlow(reservationList: List<Reservation>, flow: FlowCollector<String>) {
        val request = reservationListMapper.map(reservationList)
        val reservationResponse = kidsDataSource.createReservation(request)
        // A null code becomes an empty string, so collectors never see null.
        flow.emit(reservationResponse.code ?: "")
}
