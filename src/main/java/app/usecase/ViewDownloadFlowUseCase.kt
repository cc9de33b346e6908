package app.usecase

/**
 * Single-item lookup by id, delegated unchanged to DownloadRepository.
 */
class ViewDownloadFlowUseCase(private val repository: app.service.DownloadRepository) {
    fun fetchDownload(downloadId: Int) = repository.getDownloadFlow(downloadId)
}
