package pagination

typealias Page<T> = paging.CellMaterialsPage<T>
