package paging

import br.com.velrerix.data.network.model.base.PagedListResponse

/**
 * One page of a list: its items and where it lies in the whole list.
 */
data class Page<out T>(val meta: PageMeta, val items: List<T>) {
    val materials: List<T> get() = items
}

fun <T, R> PagedListResponse<T>.toDomain(transform: (T) -> R): Page<R> =
    Page(
        PageMeta(meta.limit, meta.next, meta.offset, meta.totalCount),
        objects.map(transform),
    )

typealias PagedList<T> = Page<T>
