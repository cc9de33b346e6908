package app.usecase

/**
 * Delegates directly to DownloadRepository; limit and offset may be null.
 */
class ListDownloadCategoriesFlowUseCase(private val repository: app.service.DownloadRepository) {
    fun fetchCategories(limit: Int?, offset: Int?) = repository.getDownloadCategoriesFlow(limit, offset)
}
