package br.com.velrerix.data.repository

import br.com.velrerix.domain.model.kids.Kid
import kotlinx.coroutines.flow.FlowCollector
import paging.Page

class GetKidAvailableClassroomsCollector(
    private val kidsRepository: KidsRepositoryImpl,
    private val date: String,
    private val flow: FlowCollector<Page<Kid>?>
) {
    /**
     * Emits one mapped page per call; the date string goes unchanged to getKidAvailableClassrooms.
     */
    suspend operator fun invoke() {
        flow.emit(kidsRepository.kidPageMapper.map(kidsRepository.kidsDataSource.getKidAvailableClassrooms(date)))
    }
}
