package cellmaterial

/**
 * The use cases' name for a material list's paging.
 */
typealias CellMaterialQuery = pagination.Pagination
