package app.usecase

/**
 * Unlike the filtered fetch, filterValues elements here are non-null; delegates to DownloadRepository.
 */
class SearchItemsUseCase(private val repository: app.service.DownloadRepository) {
    fun searchItems(page: Int, pageSize: Int, query: String?, filterValues: List<Int>?, group: String?) =
            repository.getDownloadListFlow( page, pageSize, query, filterValues, group)
}
