package app.service;

import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import file.FileRequest;

public interface FileService {

    /**
     * cacheFiles and getCachedFiles are synchronous, unlike the Flow and suspending members.
     */
    void cacheFiles(List list);
    List getCachedFiles();
    Flow getFileDetails(int identifier);
    Object uploadFile(int folderId, FileRequest fileRequest, Continuation continuation);
    Flow searchFiles(Integer folderId, Integer page, Integer pageSize, String query, Boolean isPublic);
    Flow getFolderContent(int folderId, int page, int pageSize, Integer churchId);
    Flow deleteFile(int identifier);
    /**
     * Takes eighteen positional filters, mostly Boolean, so the argument order must match exactly;
     * boxed types accept null.
     */
    Flow searchFilesAdvanced(Integer churchId, Integer userId, Boolean isActive, List includeIds, Boolean includeDeleted, Boolean includeHidden, Boolean isSearchPage, String categoryId, Boolean includeArchived, List excludeIds, Boolean includeHiddenFiles, Boolean includeShared, Boolean includeLocked, Boolean includeStarred, Date startDate, Date endDate, Boolean includePinned, Boolean includeDeletedFiles);
    Flow observeFiles();
    Flow getFolders(int folderId, int pageSize, Boolean isPublic, Boolean includeHidden);
}
