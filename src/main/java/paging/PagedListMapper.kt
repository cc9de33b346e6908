package paging

import br.com.velrerix.data.network.model.base.PagedListResponse
import mapper.EntityMapper

/**
 * Maps a page of responses to a page of entities, each item with itemMapper.
 */
class PagedListMapper<I, O>(private val itemMapper: EntityMapper<I, O>) :
    EntityMapper<PagedListResponse<I>, CellMaterialsPage<O>> {
    override fun map(input: PagedListResponse<I>): CellMaterialsPage<O> = input.toEntity()

    fun PagedListResponse<I>.toEntity(): CellMaterialsPage<O> = toDomain(itemMapper::map)
}
