package app.usecase

/**
 * Unlike the download home fetch, categoriesFilter elements here are non-null; delegates to DownloadRepository.
 */
class ListDownloadsFlowUseCase(private val repository: app.service.DownloadRepository) {
    fun searchDownloads(limit: Int, offset: Int, search: String?, categoriesFilter: List<Int>?, folderPath: String?) =
            repository.getDownloadListFlow(limit, offset, search, categoriesFilter, folderPath)
}
