package br.com.velrerix.data.repository

import br.com.velrerix.domain.model.kids.Guardian
import kotlinx.coroutines.flow.FlowCollector

private suspend fun KidsRepositoryImpl.defineMainGuardianFlow(
    guardian: Guardian,
    kidId: Int,
    flow: FlowCollector<Guardian>
) {
    // Same request shape as deletion, not creation; the kid is identified only by kidId.
    val request = relativesChangeRequestMapper.map(guardianMapper.map(guardian))
    val response = kidsDataSource.defineMainGuardian(kidId, request)
    val result = guardianResponseMapper.map(response)
    flow.emit(result)
}
