package app.usecase

/**
 * Delegates directly to GroupService2; the filter list and its elements may be null.
 */
class GetFilteredItemsUseCase(private val repository: app.service.GroupService2) {
    fun fetchFilteredItems(page: Int, pageSize: Int, lastId: Long?, filterValues: List<Int?>?) =
            repository.getDownloadHome(page, pageSize, lastId, filterValues)
}
