package br.com.velrerix.data.repository

import br.com.velrerix.data.network.model.kids.CancelKidReservationRequest
import kotlinx.coroutines.flow.FlowCollector

private suspend fun KidsRepositoryImpl.cancelKidsReservationFlow(idList: List<Int>, flow: FlowCollector<Unit>) {
    val request = CancelKidReservationRequest(idList)
    // If this call throws, nothing is emitted and the error reaches the collector.
    kidsDataSource.cancelKidsReservation(request)
    // The cancellation has no content to pass on, only its completion
    flow.emit(Unit)
}
