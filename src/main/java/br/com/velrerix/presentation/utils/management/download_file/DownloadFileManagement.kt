/*
 * requestDownload queues the file with the system's DownloadManager and records the returned id
 * under the file's name. getDownloadStatus first looks for that name in the Downloads folder and
 * only then asks DownloadManager about the recorded id. The ids live only in this instance's map,
 * so a status query on another instance sees NOT_DOWNLOADED until the file is on disk.
 */
package br.com.velrerix.presentation.utils.management.download_file

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadFile
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailModelListener
import java.io.File

/**
 * Fetches a download's file with the system's DownloadManager into the app's Downloads folder and
 * tells a file's status: on the device, still being fetched, or neither.
 */
class DownloadFileManagement(private val context: Context) : DownloadDetailModelListener {
    /**
     * The system service is fetched again on each access; nothing holds it.
     */
    private val downloadManager get() = context.getSystemService(DownloadManager::class.java)
    /**
     * A file name enqueued twice keeps only the latest download id.
     */
    private val requests = mutableMapOf<String, Long>()

    /**
     * A download with no file address is refused.
     */
    override fun requestDownload(download: Download): Boolean {
        // A missing file or a null url returns false and queues nothing.
        val file = download.file ?: return false
        val url = file.url ?: return false
        // The destination name, the map key and the lookup in getDownloadStatus all use file.name,
        // so they must stay equal.
        requests[file.name] = downloadManager.enqueue(
            DownloadManager.Request(Uri.parse(url))
                .setTitle(download.title)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, file.name)
        )
        return true
    }

    fun getDownloadStatus(file: DownloadFile): DownloadStatus {
        if (File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), file.name).exists()) {
            return DownloadStatus.ALREADY_DOWNLOADED
        }
        // A name never requested here is NOT_DOWNLOADED.
        val id = requests[file.name] ?: return DownloadStatus.NOT_DOWNLOADED
        // An empty cursor, such as for a download removed from the system, and the failed or
        // successful statuses all read as NOT_DOWNLOADED.
        downloadManager.query(DownloadManager.Query().setFilterById(id)).use { cursor ->
            val fetching = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) in
                listOf(DownloadManager.STATUS_PENDING, DownloadManager.STATUS_RUNNING, DownloadManager.STATUS_PAUSED)
            return if (fetching) DownloadStatus.DOWNLOADING else DownloadStatus.NOT_DOWNLOADED
        }
    }
}
