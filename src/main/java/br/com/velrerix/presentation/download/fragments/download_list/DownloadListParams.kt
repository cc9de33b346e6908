package br.com.velrerix.presentation.download.fragments.download_list

enum class DownloadListType {
    SIMPLE_LIST,
    SEARCH_LIST,
    RELATED_LIST,
    PREACH_RELATED_LIST,
    PREACH_RELATED_LIST_ON_TAB,
    HOME_OR_FOLDER_RELATED_LIST,
}

/**
 * GET: the list fetches its downloads. RECEIVE: they are handed to it (selectList).
 */
enum class DownloadListFrom { GET, RECEIVE }

data class DownloadListParams(
    val type: DownloadListType,
    val from: DownloadListFrom,
    val hasCategories: Boolean,
    val folderId: Int? = null,
) {
    fun loadMoreItemsFromFolder(): Boolean = type == DownloadListType.HOME_OR_FOLDER_RELATED_LIST

    /**
     * A search list waits for its query.
     */
    fun loadItemsOnStart(): Boolean = type != DownloadListType.SEARCH_LIST
}
