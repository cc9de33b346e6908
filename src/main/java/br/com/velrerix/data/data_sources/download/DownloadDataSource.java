package br.com.velrerix.data.data_sources.download;

import kotlin.coroutines.Continuation;

/**
 * Every method here is a Kotlin suspend call: callers pass a Continuation and get back either the
 * result or COROUTINE_SUSPENDED.
 */
public interface DownloadDataSource {
    Object getDownloadCategories(Integer page, Integer pageSize, Continuation continuation);
    Object getDownloadList(int page, int pageSize, String name, String state, String period, Continuation continuation);
    Object getDownloadsPage(int page, boolean isFavorites, Integer category, Continuation continuation);
    Object getDownload(int id, Continuation continuation);
    Object getDownloadsFromFolder(int page, int pageSize, Integer folderId, String q, Continuation continuation);
    Object getDownloadFolderList(Continuation continuation);
}
