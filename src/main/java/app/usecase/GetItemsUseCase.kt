package app.usecase

/**
 * Thin pass-through: every call goes to DownloadRepository with arguments unchanged.
 */
class GetItemsUseCase(private val repository: app.service.DownloadRepository) {
    /**
     * page_cycle_marker is optional and is forwarded as null when omitted.
     */
    fun fetchItems(page: Int, withGroup: Boolean, page_cycle_marker: Int? = null) =
            repository.postDownloadCountFlow(page, withGroup, page_cycle_marker)
}
