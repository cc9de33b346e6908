package br.com.velrerix.data.data_sources.download

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.download.DownloadCategoryResponse
import br.com.velrerix.data.network.model.download.DownloadFolderContentResponse
import br.com.velrerix.data.network.model.download.DownloadFolderResponse
import br.com.velrerix.data.network.model.download.DownloadResponse
import br.com.velrerix.data.network.model.subscription.PostDownloadCountBody
import br.com.velrerix.data.network.service.DownloadService
import retrofit2.HttpException

/**
 * Each method returns the body of a 2xx reply and throws HttpException for any other status. A 2xx
 * reply without a body throws NullPointerException instead.
 */
class DownloadRemoteDataSourceImpl(
    private val downloadService: DownloadService
): DownloadDataSource {
    override suspend fun getDownloadsFromFolder(
        folderId: Int,
        page: Int,
        personId: Int?,
        searchQuery: String?
    ): DownloadFolderContentResponse {
        // A missing person id is sent as an empty string
        return with(downloadService.getDownloadHome(personId?.toString() ?: "", folderId, page, searchQuery)) {
            if (isSuccessful) body()!! else throw HttpException(this)
        }
    }

    /**
     * The page comes from postDownloadCount, which sends isFree and personId (which may be null)
     * in the request body.
     */
    override suspend fun postDownloadCount(downloadId: Int, isFree: Boolean, personId: Int?): DownloadResponse {
        return with(downloadService.postDownloadCount(downloadId, PostDownloadCountBody(isFree, personId))) {
            if (isSuccessful) body()!!
            else throw HttpException(this)
        }
    }

    override suspend fun getDownload(id: Int): DownloadResponse {
        return with(downloadService.getDownload(id)) {
            if (isSuccessful) body()!!
            else throw HttpException(this)
        }
    }

    /**
     * Both id and per_page may be null and are passed to the service unchanged.
     */
    override suspend fun getDownloadCategories(
        id: Int?,
        per_page: Int?
    ): PagedListResponse<DownloadCategoryResponse> {
        return with(downloadService.getDownloadCategories(id, per_page)) {
            if (isSuccessful) body()!!
            else throw HttpException(this)
        }
    }

    override suspend fun getDownloadFolderList(): List<DownloadFolderResponse> {
        return with(downloadService.getDownloadFolderList()) {
            if (isSuccessful) body()!!
            else throw HttpException(this)
        }
    }

    override suspend fun getDownloadList(
        id: Int,
        page: Int,
        search: String?,
        categoryTerms: String?,
        orderBy: String?
    ): PagedListResponse<DownloadResponse> {
        return with(downloadService.getDownloadList(id, page, search, categoryTerms, orderBy)) {
            if (isSuccessful) body()!!
            else throw HttpException(this)
        }
    }
}
