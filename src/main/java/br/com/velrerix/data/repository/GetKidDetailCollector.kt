/*
 * Fetches one kid by id through the repository's data source and emits it after kidMapper converts
 * it.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.domain.model.kids.Kid
import kotlinx.coroutines.flow.FlowCollector

class GetKidDetailCollector(
    private val kidsRepository: KidsRepositoryImpl,
    private val id: Int?,
    private val flow: FlowCollector<Kid?>
) {
    suspend operator fun invoke() {
        // The nullable id reaches getKid unchanged.
        flow.emit(kidsRepository.kidMapper.map(kidsRepository.kidsDataSource.getKid(id)))
    }
}
