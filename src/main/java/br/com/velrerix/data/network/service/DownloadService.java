/*
 * Declares Retrofit suspend endpoints for downloadable content: categories, a searchable paged
 * list, one item, a download counter post, the folder list and one folder's contents. Listing
 * calls take limit and offset as a page window, and the fixed fields lists in the paths decide
 * which properties come back. Parameters marked encoded=true are inserted as given, so the caller
 * must percent-encode them first.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.download.DownloadCategoryResponse;
import br.com.velrerix.data.network.model.download.DownloadFolderContentResponse;
import br.com.velrerix.data.network.model.download.DownloadFolderResponse;
import br.com.velrerix.data.network.model.download.DownloadResponse;
import br.com.velrerix.data.network.model.subscription.PostDownloadCountBody;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DownloadService {
    /**
     * Both paging values are boxed Integers. A null value is left out of the URL, so the server's
     * default applies.
     */
    @GET("v2/download_category/?fields=id,title,resource_uri")
    @Nullable
    Object getDownloadCategories(
        @Query("limit") @Nullable Integer limit,
        @Query("offset") @Nullable Integer offset,
        @NotNull Continuation<? super Response<PagedListResponse<DownloadCategoryResponse>>> continuation
    );

    /**
     * Retrofit encodes search and path, but not categoriesSearch, so any reserved characters in it
     * must already be escaped. Null values are dropped from the URL.
     */
    @GET("v2/velrerix_download/?fields=id,title,image,total_actions,total_records,exclusive_content,file_name,file_extension,file,download_type,main_color,categories,more_downloads,plans,small_groups_names")
    @Nullable
    Object getDownloadList(
        @Query("limit") int limit,
        @Query("offset") int offset,
        @Query("search") @Nullable String search,
        @Query(value = "categories_search", encoded = true) @Nullable String categoriesSearch,
        @Query("path") @Nullable String path,
        @NotNull Continuation<? super Response<PagedListResponse<DownloadResponse>>> continuation
    );

    /**
     * Has no fields query, unlike the list call, so the reply is whatever the server returns by
     * default.
     */
    @GET("v2/velrerix_download/{download_id}/")
    @Nullable
    Object getDownload(@Path("download_id") int downloadId, @NotNull Continuation<? super Response<DownloadResponse>> continuation);

    /**
     * Posts a PostDownloadCountBody to the item's download_file action and reads the item back as
     * a DownloadResponse.
     */
    @POST("v2/velrerix_download/{download_id}/download_file/")
    @Nullable
    Object postDownloadCount(
        @Path("download_id") int downloadId,
        @Body @NotNull PostDownloadCountBody body,
        @NotNull Continuation<? super Response<DownloadResponse>> continuation
    );

    /**
     * The folder list arrives as a plain JSON array rather than a PagedListResponse, so this call
     * has no paging.
     */
    @GET("v2/download_folder/?fields=created_at,depth,id,image,app_image,numchild,path,resource_uri,title,total_items,updated_at")
    @Nullable
    Object getDownloadFolderList(@NotNull Continuation<? super Response<List<DownloadFolderResponse>>> continuation);

    /**
     * Retrofit percent-encodes folderId as a path segment. The fields list combines the field
     * names of getDownloadList and getDownloadFolderList, and categoriesSearch is again sent
     * unencoded.
     */
    @GET("v2/download_folder/get_content/{folder_id}?fields=id,title,image,total_actions,total_records,exclusive_content,file_name,file_extension,file,download_type,main_color,categories,more_downloads,plans,small_groups_names,created_at,depth,id,image,app_image,numchild,path,resource_uri,title,total_items,updated_at")
    @Nullable
    Object getDownloadHome(
        @Path("folder_id") @NotNull String folderId,
        @Query("limit") int limit,
        @Query("offset") int offset,
        @Query(value = "categories_search", encoded = true) @Nullable String categoriesSearch,
        @NotNull Continuation<? super Response<DownloadFolderContentResponse>> continuation
    );
}
