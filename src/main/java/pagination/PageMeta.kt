/*
 * Thin aliases over paging's meta helpers: hasMore is hasNext, and page gives the number of the
 * next page.
 */
package pagination

import paging.PageMeta
import paging.hasNext
import paging.page

fun PageMeta.hasMore(): Boolean = hasNext()

fun page(meta: PageMeta): Long = meta.page()
