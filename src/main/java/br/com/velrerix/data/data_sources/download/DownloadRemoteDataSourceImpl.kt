/*
 * Wraps DownloadService's Retrofit calls for download folders, categories and items behind
 * DownloadDataSource. Each method makes a single service call and returns the body on a successful
 * response, or throws HttpException built from that response. A successful response with a null
 * body fails at the !! with NullPointerException instead. The class holds no state beyond the
 * injected service.
 */
package br.com.velrerix.data.data_sources.download

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.download.DownloadCategoryResponse
import br.com.velrerix.data.network.model.download.DownloadFolderContentResponse
import br.com.velrerix.data.network.model.download.DownloadFolderResponse
import br.com.velrerix.data.network.model.download.DownloadResponse
import br.com.velrerix.data.network.model.subscription.PostDownloadCountBody
import br.com.velrerix.data.network.service.DownloadService
import retrofit2.HttpException

class DownloadRemoteDataSourceImpl(
    private val downloadService: DownloadService
): DownloadDataSource {
    /**
     * The folder id goes to the service first, ahead of limit and offset, while categoriesSearch
     * stays last and may be null.
     */
    override suspend fun getDownloadsFromFolder(
        limit: Int,
        offset: Int,
        folderId: Int?,
        categoriesSearch: String?
    ): DownloadFolderContentResponse {
        // A missing folder id is sent as an empty string
        return with(downloadService.getDownloadHome(folderId?.toString() ?: "", limit, offset, categoriesSearch)) {
            if (isSuccessful) body()!! else throw HttpException(this)
        }
    }

    override suspend fun postDownloadCount(downloadId: Int, isFree: Boolean, personId: Int?): DownloadResponse {
        // isFree and personId are packed into a PostDownloadCountBody sent as the request body,
        // while downloadId is passed separately; personId may be null.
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
     * Both limit and offset may be null and are passed to the service unchanged.
     */
    override suspend fun getDownloadCategories(
        limit: Int?,
        offset: Int?
    ): PagedListResponse<DownloadCategoryResponse> {
        return with(downloadService.getDownloadCategories(limit, offset)) {
            if (isSuccessful) body()!!
            else throw HttpException(this)
        }
    }

    /**
     * Returns a plain list rather than a paged response, so it takes no limit or offset.
     */
    override suspend fun getDownloadFolderList(): List<DownloadFolderResponse> {
        return with(downloadService.getDownloadFolderList()) {
            if (isSuccessful) body()!!
            else throw HttpException(this)
        }
    }

    /**
     * search, categoriesSearch and path are optional and are handed to the service as given, null
     * included.
     */
    override suspend fun getDownloadList(
        limit: Int,
        offset: Int,
        search: String?,
        categoriesSearch: String?,
        path: String?
    ): PagedListResponse<DownloadResponse> {
        return with(downloadService.getDownloadList(limit, offset, search, categoriesSearch, path)) {
            if (isSuccessful) body()!!
            else throw HttpException(this)
        }
    }
}
