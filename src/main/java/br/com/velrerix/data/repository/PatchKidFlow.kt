/*
 * Maps a Kid to a request, updates it through kidsDataSource and emits the mapped reply to the
 * collector.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.domain.model.kids.Kid
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun KidsRepositoryImpl.patchKidFlow(kid: Kid, collector: FlowCollector<Kid>) {
    val request = kidRequestMapper.map(kid)
    val modifiedKid = kidsDataSource.updateKid(request)
    collector.emit(kidMapper.map(modifiedKid))
}
