package br.com.velrerix.data.repository

import br.com.velrerix.domain.model.kids.Kid
import kotlinx.coroutines.flow.FlowCollector

private suspend fun KidsRepositoryImpl.createKidFlow(
    kid: Kid,
    flow: FlowCollector<Kid>
) {
    val request = kidRequestMapper.map(kid)
    val response = kidsDataSource.createKid(request)
    // The emitted kid comes from the response, not the passed-in kid.
    val result = kidMapper.map(response)
    flow.emit(result)
}
