package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class CellMemberSearch(
    private val repository: CellManagementRepository
) {
    suspend fun searchCellMembers(cellId: String?, churchMemberId: String?, memberFullName: String): CellManagementRepository.PostCellMembershipResult {
        // Adds an existing church member to the cell. cellId and churchMemberId are resource URIs and
        // memberFullName is the real name of the membership status; they reach the repository unchanged.
        return repository.postMeetingMembership(cellId, churchMemberId, memberFullName)
    }
}
