package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class CellMemberSearch(
    private val repository: CellManagementRepository
) {
    suspend fun searchCellMembers(query: String, fields: String, ordering: String): CellManagementRepository.GetListCellMembersResult {
        // Query, fields and ordering reach the repository unchanged; this class adds nothing.
        return repository.searchCellMembers(query, fields, ordering)
    }
}
