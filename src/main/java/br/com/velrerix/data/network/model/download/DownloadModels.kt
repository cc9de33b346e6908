/*
 * Gson models for downloads: items with their categories and plans, the folders that group them,
 * and one page of a folder's content. That page keeps the paging meta beside both the folder's
 * items and its subfolders. Every property has a default, so an absent key keeps it.
 */
package br.com.velrerix.data.network.model.download

import br.com.velrerix.data.network.model.base.PageMetaResponse
import br.com.velrerix.data.network.model.subscription.SubscriptionPlanResponse
import com.google.gson.annotations.SerializedName

data class DownloadCategoryResponse(
    val id: Int = 0,
    val title: String? = null,
    @SerializedName("resource_uri") val resourceUri: String? = null,
)

/**
 * Counts default to 0 and lists to empty when the JSON leaves them out. file, file_name and
 * file_extension arrive as separate strings. plans reuses SubscriptionPlanResponse.
 */
data class DownloadResponse(
    val id: Int = 0,
    val title: String? = null,
    val image: String? = null,
    @SerializedName("total_actions") val totalActions: Int = 0,
    @SerializedName("total_records") val totalRecords: Int = 0,
    @SerializedName("exclusive_content") val exclusiveContent: Boolean = false,
    @SerializedName("file_name") val fileName: String? = null,
    @SerializedName("file_extension") val fileExtension: String? = null,
    val file: String? = null,
    @SerializedName("download_type") val downloadType: String? = null,
    @SerializedName("main_color") val mainColor: String? = null,
    val categories: List<DownloadCategoryResponse> = emptyList(),
    @SerializedName("small_groups_names") val smallGroupsNames: List<String> = emptyList(),
    val description: String? = null,
    val plans: List<SubscriptionPlanResponse> = emptyList(),
)

/**
 * depth, numchild and path are read as sent, with nothing derived from them here. created_at and
 * updated_at stay strings and are not parsed into dates.
 */
data class DownloadFolderResponse(
    @SerializedName("created_at") val createdAt: String? = null,
    val depth: Int = 0,
    val id: Int = 0,
    val image: String? = null,
    @SerializedName("app_image") val appImage: String? = null,
    val numchild: Int = 0,
    val path: String? = null,
    @SerializedName("resource_uri") val resourceUri: String? = null,
    val title: String? = null,
    @SerializedName("total_items") val totalItems: Int = 0,
    @SerializedName("updated_at") val updatedAt: String? = null,
)

/**
 * One page of a folder's downloads in objects, with the folder's subfolders.
 */
data class DownloadFolderContentResponse(
    val meta: PageMetaResponse = PageMetaResponse(),
    val objects: List<DownloadResponse> = emptyList(),
    val folders: List<DownloadFolderResponse> = emptyList(),
)
