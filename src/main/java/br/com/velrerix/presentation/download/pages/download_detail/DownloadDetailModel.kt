/*
 * Wraps one Download for the detail screen, exposing its text fields and a LiveData that holds the
 * string resource id for the action button. The button label comes from the file's download
 * status. It is refreshed after an accepted download request, after a status update, and whenever
 * the file invokes the callback installed at construction.
 */
package br.com.velrerix.presentation.download.pages.download_detail

import androidx.lifecycle.MutableLiveData
import br.com.velrerix.StringRes
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement

class DownloadDetailModel(
    val entity: Download,
    private val downloadDetailModelListener: DownloadDetailModelListener
) {

    val buttonText = MutableLiveData<Int>(StringRes.download_detail_button_text_download)

    val title
        get() = entity.title

    val description
        get() = entity.description

    val categoryIds
    get() = "4,5"

    val categoriesText
        get() = entity.categories?.joinToString(", ") { it.title }

    init {
        // Gives the file a way to relabel the button itself; when the entity has no file, no
        // callback is installed.
        entity.file?.updateButtonText = { updateButtonText() }
    }

    fun startDownload() {
        // The status and the label change only when the listener returns true for the request.
        if (downloadDetailModelListener.requestDownload(entity)) {
            entity.file?.setDownloadingStatusToDownloading()
            updateButtonText()
        }
    }

    fun updateButtonText() {
        // postValue lets this run from any thread. For example, ALREADY_DOWNLOADED maps to the
        // open label, while a null file or any unlisted status maps to the download label.
        buttonText.postValue(
            when (entity.file?.downloadStatus) {
                DownloadStatus.DOWNLOADING -> StringRes.download_detail_button_text_downloading
                DownloadStatus.ALREADY_DOWNLOADED -> StringRes.download_detail_button_text_open
                else -> StringRes.download_detail_button_text_download
            },
        )
    }

    fun updateStatus(downloadFileManagement: DownloadFileManagement) {
        entity.file?.updateDownloadStatus(downloadFileManagement)
        updateButtonText()
    }
}
