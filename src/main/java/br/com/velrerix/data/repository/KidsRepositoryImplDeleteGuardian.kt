package br.com.velrerix.data.repository

import br.com.velrerix.domain.model.kids.Guardian
import kotlinx.coroutines.flow.FlowCollector

private suspend fun KidsRepositoryImpl.deleteGuardianFlow(
    guardian: Guardian,
    kidId: Int,
    flow: FlowCollector<Guardian>
) {
    val request = relativesChangeRequestMapper.map(guardianMapper.map(guardian))
    val requestResponse = kidsDataSource.deleteGuardian(kidId, request)
    // Emits the guardian mapped from the deletion response, not the one passed in.
    val result = guardianResponseMapper.map(requestResponse)
    flow.emit(result)
}
