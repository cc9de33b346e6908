package br.com.velrerix.data.repository

import kotlinx.coroutines.flow.FlowCollector
import pagination.CellMaterialsPage

class GetKidsListCollector(
    private val kidsRepository: KidsRepositoryImpl,
    private val limit: Int,
    private val offset: Int,
    private val flow: FlowCollector<CellMaterialsPage?>
) {
    /**
     * Emits one page per call; unlike the dated lists, no date reaches getKidsReservations.
     */
    suspend operator fun invoke() {
        flow.emit(
            kidsRepository.cellMaterialsPageMapper.map(
                kidsRepository.kidsDataSource.getKidsReservations(limit, offset)
            )
        )
    }
}
