package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class CellMemberAdder(
    private val repository: CellManagementRepository
) {
    suspend fun addCellMember(cellId: String?, churchMemberId: String?, memberStatus: String): CellManagementRepository.PostCellMembershipResult {
        // Adds an existing church member to the cell. cellId and churchMemberId are resource URIs and
        // memberStatus is the real name of the membership status; they reach the repository unchanged.
        return repository.postMeetingMembership(cellId, churchMemberId, memberStatus)
    }
}
