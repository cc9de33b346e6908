package paging

/**
 * Where a page lies in a list: limit is the page size, offset the position of the page's first
 * item, count the size of the whole list and pagingToken the link to the next page, null on the
 * last one.
 */
data class PageMeta(
    val limit: Long,
    val pagingToken: String?,
    val offset: Long,
    val count: Long,
)

fun PageMeta.hasNext(): Boolean = pagingToken != null

/**
 * The offset of the page after this one.
 */
fun PageMeta.pagingOffset(): Long = offset + limit

fun PageMeta.getOffset(): Long = pagingOffset()

fun PageMeta.cursor(): Long = pagingOffset()

/**
 * The number of the page after this one, counted from 0. A meta with no page size yet gives 0.
 */
fun PageMeta.page(): Long = if (limit == 0L) 0L else pagingOffset() / limit
