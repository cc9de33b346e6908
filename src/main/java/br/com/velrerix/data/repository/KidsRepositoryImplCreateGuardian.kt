package br.com.velrerix.data.repository

import br.com.velrerix.domain.model.kids.Guardian
import kotlinx.coroutines.flow.FlowCollector

private suspend fun KidsRepositoryImpl.createGuardianFlow(
    guardian: Guardian,
    kidId: Int,
    flow: FlowCollector<Guardian>
) {
    // Mapped twice: the domain guardian first, then the result into the create-request shape.
    val request = relativesRequestMapper.map(guardianMapper.map(guardian))
    val response = kidsDataSource.createGuardian(kidId, request)
    val result = guardianResponseMapper.map(response)
    flow.emit(result)
}
