package app.usecase

/**
 * Unlike the filtered fetch, filterValues elements here are non-null; delegates to GroupService2.
 */
class SearchItemsUseCase(private val repository: app.service.GroupService2) {
    fun searchItems(page: Int, pageSize: Int, query: String?, filterValues: List<app.paginationv2.FilterValue>?, group: String?) =
            repository.searchItems( page, pageSize, query, filterValues, group)
}
