package paging

/**
 * Where a page lies in a paged list: its size (limit), the address of the next page (null on the
 * last one), its offset and the size of the whole list.
 */
data class CellMaterialPageMeta(val limit: Long, val next: String?, val offset: Long, val totalCount: Long)

/** The offset of the page after this one. */
fun CellMaterialPageMeta.page(): Long = offset + limit
