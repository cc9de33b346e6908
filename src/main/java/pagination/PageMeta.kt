package pagination

import paging.CellMaterialPageMeta
import paging.hasNext
import paging.page

fun CellMaterialPageMeta.hasMore(): Boolean = hasNext()

fun page(meta: CellMaterialPageMeta): Long = meta.page()
