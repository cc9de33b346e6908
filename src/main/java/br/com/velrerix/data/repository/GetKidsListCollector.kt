package br.com.velrerix.data.repository

import br.com.velrerix.domain.model.kids.Kid
import kotlinx.coroutines.flow.FlowCollector
import paging.Page

class GetKidsListCollector(
    private val kidsRepository: KidsRepositoryImpl,
    private val limit: Int,
    private val offset: Int,
    private val flow: FlowCollector<Page<Kid>?>
) {
    /**
     * Emits one page per call; unlike the dated lists, no date reaches getKids.
     */
    suspend operator fun invoke() {
        flow.emit(
            kidsRepository.kidPageMapper.map(
                kidsRepository.kidsDataSource.getKids(limit, offset)
            )
        )
    }
}
