/*
 * Exposes the repository's stream of cell summaries, since execute just returns
 * observeCellSummaries.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class GetCellAllIndicationUseCase(
    private val repository: CellManagementRepository
) {

    fun execute() = repository.observeCellSummaries()

}
