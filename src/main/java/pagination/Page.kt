/*
 * Exposes paging.Page under the pagination package, so both names refer to one type.
 */
package pagination

typealias Page<T> = paging.Page<T>
