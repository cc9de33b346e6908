package pagination

/**
 * Where a page of a list starts (the server sets its size).
 */
data class Pagination(val offset: Long = 0L)
