package br.com.velrerix.domain.model.download

import br.com.velrerix.domain.model.subscription.SubscriptionPlan
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement
import paging.PageMeta

/**
 * A file the church offers for download. subscriptionsList holds the plans the download is limited
 * to, empty when anyone may download it.
 */
data class Download(
    val id: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val categories: List<DownloadCategory>? = null,
    val subscriptionsList: List<SubscriptionPlan>? = null,
    val file: DownloadFile? = null,
) {
    fun isSubscriptionLimited(): Boolean = !subscriptionsList.isNullOrEmpty()
}

data class DownloadCategory(val id: Int, val title: String)

data class DownloadFolder(val id: Int, val title: String?)

/**
 * One page of a folder's downloads (files), with its subfolders.
 */
data class DownloadFolderContent(
    val meta: PageMeta,
    val files: List<Download>,
    val folders: List<DownloadFolder>,
) {
    val items: List<Download> get() = files
}

enum class DownloadStatus { NOT_DOWNLOADED, DOWNLOADING, ALREADY_DOWNLOADED }

/**
 * A download's file: its name on the device and its address. Each status change runs
 * updateButtonText.
 */
class DownloadFile(val name: String, val url: String?) {
    var updateButtonText: (() -> Unit)? = null

    var downloadStatus: DownloadStatus? = null
        private set(value) {
            field = value
            updateButtonText?.invoke()
        }

    fun setDownloadingStatusToDownloading() {
        downloadStatus = DownloadStatus.DOWNLOADING
    }

    fun updateDownloadStatus(downloadFileManagement: DownloadFileManagement) {
        downloadStatus = downloadFileManagement.getDownloadStatus(this)
    }
}
