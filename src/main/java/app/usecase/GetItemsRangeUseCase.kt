package app.usecase

/**
 * Delegates directly to DownloadRepository; either bound of the range may be null.
 */
class GetItemsRangeUseCase(private val repository: app.service.DownloadRepository) {
    fun fetchItemsRange(start: Int?, end: Int?) = repository.getDownloadCategoriesFlow(start, end)
}
