/*
 * Declares the download calls, all returning Flows: a count post for one download, paged download
 * and category lists, one download by id, and a folder's home content. The use cases in
 * app.usecase forward their arguments to these methods unchanged.
 */
package app.service;

import br.com.velrerix.domain.model.download.Download;
import br.com.velrerix.domain.model.download.DownloadCategory;
import br.com.velrerix.domain.model.download.DownloadFolderContent;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import paging.Page;

public interface DownloadRepository {
    /**
     * planId, limit, offset and folderId are boxed types, so callers can pass null.
     */
    Flow<Download> postDownloadCountFlow(int downloadId, boolean verifyPlans, Integer planId);
    /**
     * Here a folder is picked by a String folderPath, while getDownloadHome takes a Long folderId
     * instead.
     */
    Flow<Page<Download>> getDownloadListFlow(int limit, int offset, String search, List<Integer> categoriesFilter, String folderPath);
    Flow<Page<DownloadCategory>> getDownloadCategoriesFlow(Integer limit, Integer offset);
    Flow<Download> getDownloadFlow(int downloadId);
    Flow<DownloadFolderContent> getDownloadHome(int limit, int offset, Long folderId, List<Integer> categoriesFilter);
}
