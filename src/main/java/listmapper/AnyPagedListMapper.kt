package listmapper

import br.com.velrerix.data.network.model.base.PagedListResponse
import paging.Page
import paging.toDomain

/**
 * Maps a page of responses to a page of entities, each item with itemMapper (by default the item
 * as it is). One class serves pages of every item type, so the items come out as Any?.
 */
class AnyPagedListMapper(private val itemMapper: (Any?) -> Any? = { it }) {
    fun map(input: PagedListResponse<*>): Page<Any?> = input.toDomain(itemMapper)
}
