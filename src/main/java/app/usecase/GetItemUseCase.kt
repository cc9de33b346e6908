package app.usecase

/**
 * Single-item lookup by id, delegated unchanged to DownloadRepository.
 */
class GetItemUseCase(private val repository: app.service.DownloadRepository) {
    fun fetchItem(id: Int) = repository.getDownloadFlow(id)
}
