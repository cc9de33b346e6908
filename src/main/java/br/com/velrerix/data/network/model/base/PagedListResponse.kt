package br.com.velrerix.data.network.model.base

import com.google.gson.annotations.SerializedName

/**
 * One page of a list endpoint: the items of the page in objects, and where the page lies in the
 * whole list in meta.
 */
data class PagedListResponse<T>(
    val meta: PageMetaResponse = PageMetaResponse(),
    val objects: List<T> = emptyList(),
)

/**
 * next is null on the last page.
 */
data class PageMetaResponse(
    val limit: Long = 0,
    val next: String? = null,
    val offset: Long = 0,
    @SerializedName("total_count") val totalCount: Long = 0,
)
