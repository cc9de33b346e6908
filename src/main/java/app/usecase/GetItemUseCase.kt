package app.usecase

/**
 * Single-item lookup by id, delegated unchanged to GroupService2.
 */
class GetItemUseCase(private val repository: app.service.GroupService2) {
    fun fetchItem(id: Int) = repository.getDownloadFlow(id)
}
