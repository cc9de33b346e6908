package app.usecase

/**
 * Delegates directly to DownloadRepository; the category filter and its elements may be null.
 */
class DownloadHomeFlowUseCase(private val repository: app.service.DownloadRepository) {
    fun fetchDownloadHome(limit: Int, offset: Int, folderId: Long?, categoriesFilter: List<Int?>?) =
            repository.getDownloadHome(limit, offset, folderId, categoriesFilter)
}
