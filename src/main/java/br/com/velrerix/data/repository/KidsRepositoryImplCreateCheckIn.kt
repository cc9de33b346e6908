package br.com.velrerix.data.repository

import checkin.CheckIn
import checkin.CheckInResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits once, only after the response is mapped; a failing call emits nothing.
 */
private suspend fun KidsRepositoryImpl.createCheckInFlow(checkInList: CheckIn, flow: FlowCollector<CheckInResult>) {
    val request = checkInMapper.map(checkInList)
    val checkInResponse = kidsDataSource.createCheckIn(request)
    val checkInResult = checkInResultMapper.map(checkInResponse)
    flow.emit(checkInResult)
}
