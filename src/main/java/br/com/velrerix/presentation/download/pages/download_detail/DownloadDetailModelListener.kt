package br.com.velrerix.presentation.download.pages.download_detail

import br.com.velrerix.domain.model.download.Download

interface DownloadDetailModelListener {
    /**
     * True when the download's file starts to be fetched.
     */
    fun requestDownload(download: Download): Boolean
}
