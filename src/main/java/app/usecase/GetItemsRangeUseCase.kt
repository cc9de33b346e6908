package app.usecase

/**
 * Delegates directly to GroupService2; either bound of the range may be null.
 */
class GetItemsRangeUseCase(private val repository: app.service.GroupService2) {
    fun fetchItemsRange(start: Int?, end: Int?) = repository.getDownloadCategoriesFlow(start, end)
}
