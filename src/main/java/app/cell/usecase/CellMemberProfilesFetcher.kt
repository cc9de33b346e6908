/*
 * Fetches a page of a church's member profiles, passing the caller's search text, limit and offset
 * to the repository.
 */
package app.cell.usecase

import br.com.velrerix.domain.repository.CellManagementRepository

class CellMemberProfilesFetcher(
    private val cellManagementRepository: CellManagementRepository
) {
    suspend fun fetchCellMemberProfiles(query: String?, limit: Long, offset: Long, churchId: Int): CellManagementRepository.GetListCellMembersResult {
        // The two fixed strings, "full_name" and the name, photo, email and cellphone list, come
        // before the caller's values; query may be null.
        return cellManagementRepository.getCellMemberProfiles("full_name", "full_name,photo,email,cellphone", query, limit, offset, churchId)
    }
}
