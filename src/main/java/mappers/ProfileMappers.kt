/*
 * Reduces a page of profile documents to a plain list of its items and drops the page's meta. Each
 * item goes through one jsonEntityMapper.
 */
package mappers

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.profile.ProfileDocumentResponse
import br.com.velrerix.domain.usecase.profile.MemberDocumentsData
import mapper.EntityMapper
import mapper.jsonEntityMapper

/** The documents of a page of the member's documents. */
class MemberDocumentPageMapper : EntityMapper<PagedListResponse<ProfileDocumentResponse>, List<MemberDocumentsData>> {
    /**
     * Built once for each mapper instance and reused for every item of every page.
     */
    private val documentMapper = jsonEntityMapper<ProfileDocumentResponse, MemberDocumentsData>()

    override fun map(input: PagedListResponse<ProfileDocumentResponse>) = input.objects.map(documentMapper::map)
}
