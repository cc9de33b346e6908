package paging

import br.com.velrerix.data.network.model.base.PagedListResponse
import mapper.EntityMapper

/**
 * Maps a page of responses to a page of entities, each item with itemMapper.
 */
class PagedListMapper<I, O>(private val itemMapper: EntityMapper<I, O>) :
    EntityMapper<PagedListResponse<I>, Page<O>> {
    override fun map(input: PagedListResponse<I>): Page<O> = input.toEntity()

    fun PagedListResponse<I>.toEntity(): Page<O> = toDomain(itemMapper::map)
}
