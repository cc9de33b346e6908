package app.usecase

/**
 * Delegates directly to DownloadRepository; the filter list and its elements may be null.
 */
class GetFilteredItemsUseCase(private val repository: app.service.DownloadRepository) {
    fun fetchFilteredItems(page: Int, pageSize: Int, lastId: Long?, filterValues: List<Int?>?) =
            repository.getDownloadHome(page, pageSize, lastId, filterValues)
}
