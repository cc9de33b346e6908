package paging

import br.com.velrerix.data.network.model.base.PagedListResponse

/**
 * One page of a list: its items and where it lies in the whole list.
 */
data class CellMaterialsPage<out T>(val meta: CellMaterialPageMeta, val items: List<T>) {
    val materials: List<T> get() = items
}

fun <T, R> PagedListResponse<T>.toDomain(transform: (T) -> R): CellMaterialsPage<R> =
    CellMaterialsPage(
        CellMaterialPageMeta(meta.limit, meta.next, meta.offset, meta.totalCount),
        objects.map(transform),
    )

typealias PagedList<T> = CellMaterialsPage<T>
