/*
 * Maps a Guardian to an update request, sends it and emits the mapped reply to the collector.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.domain.model.kids.Guardian
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun KidsRepositoryImpl.patchGuardianFlow(guardian: Guardian, collector: FlowCollector<Guardian>) {
    val request = guardianRequestMapper.map(guardian)
    val modifiedGuardian = kidsDataSource.updateGuardian(request)
    // The !! throws a NullPointerException if the mapper returns null, so the flow fails instead
    // of emitting.
    collector.emit(guardianMapper.map(modifiedGuardian)!!)
}
