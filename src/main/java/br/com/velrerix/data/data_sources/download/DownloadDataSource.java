package br.com.velrerix.data.data_sources.download;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.download.DownloadCategoryResponse;
import br.com.velrerix.data.network.model.download.DownloadFolderContentResponse;
import br.com.velrerix.data.network.model.download.DownloadFolderResponse;
import br.com.velrerix.data.network.model.download.DownloadResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Every method here is a Kotlin suspend call: callers pass a Continuation and get back either the
 * result or COROUTINE_SUSPENDED.
 */
public interface DownloadDataSource {
    Object getDownloadCategories(Integer page, Integer pageSize, Continuation<? super PagedListResponse<DownloadCategoryResponse>> continuation);
    Object getDownloadList(int page, int pageSize, String name, String state, String period, Continuation<? super PagedListResponse<DownloadResponse>> continuation);
    Object postDownloadCount(int page, boolean isFavorites, Integer category, Continuation<? super DownloadResponse> continuation);
    Object getDownload(int id, Continuation<? super DownloadResponse> continuation);
    Object getDownloadsFromFolder(int page, int pageSize, Integer folderId, String q, Continuation<? super DownloadFolderContentResponse> continuation);
    Object getDownloadFolderList(Continuation<? super List<DownloadFolderResponse>> continuation);
}
