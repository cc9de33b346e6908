package app.usecase

/**
 * Unlike the filtered fetch, filterValues elements here are non-null; delegates to GroupService2.
 */
class SearchItemsUseCase(private val repository: app.service.GroupService2) {
    fun searchItems(page: Int, pageSize: Int, query: String?, filterValues: List<Int>?, group: String?) =
            repository.getDownloadListFlow( page, pageSize, query, filterValues, group)
}
