/*
 * Declares download operations as coroutine-shaped calls: each returns Object and hands its typed
 * result to the trailing Continuation. Listing calls yield PagedListResponse pages, while
 * getDownloadFolderList yields a plain List of folders.
 */
package br.com.velrerix.data.data_sources.download;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.download.DownloadCategoryResponse;
import br.com.velrerix.data.network.model.download.DownloadFolderContentResponse;
import br.com.velrerix.data.network.model.download.DownloadFolderResponse;
import br.com.velrerix.data.network.model.download.DownloadResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface DownloadDataSource {
    /**
     * limit and offset are boxed Integers here, so callers may pass null. getDownloadList and
     * getDownloadsFromFolder take primitive ints, which cannot be null.
     */
    Object getDownloadCategories(Integer limit, Integer offset, Continuation<? super PagedListResponse<DownloadCategoryResponse>> continuation);
    Object getDownloadList(int limit, int offset, String search, String categoriesSearch, String path, Continuation<? super PagedListResponse<DownloadResponse>> continuation);
    Object postDownloadCount(int downloadId, boolean isFree, Integer personId, Continuation<? super DownloadResponse> continuation);
    Object getDownload(int id, Continuation<? super DownloadResponse> continuation);
    Object getDownloadsFromFolder(int limit, int offset, Integer folderId, String categoriesSearch, Continuation<? super DownloadFolderContentResponse> continuation);
    Object getDownloadFolderList(Continuation<? super List<DownloadFolderResponse>> continuation);
}
