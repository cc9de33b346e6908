/*
 * Gson models of preaches: categories, single preaches with their media links and per-media
 * progress, series that hold their preaches, and the play body. PreachPlayRequest and
 * PreachMediaProgressResponse use the same media, current_time and total_time keys. Progress read
 * back therefore has the same shape as a play sent.
 */
package br.com.velrerix.data.network.model.preach

import com.google.gson.annotations.SerializedName

data class PreachCategoryResponse(val id: Int = 0, val name: String? = null)

/**
 * url_audio, url_video and stream_url are independent, and each may be null. percent is null when
 * absent, unlike the flags and lists, which default to false and empty.
 */
data class PreachResponse(
    val id: Int = 0,
    val title: String? = null,
    val image: String? = null,
    val author: String? = null,
    @SerializedName("author_field_name") val authorFieldName: String? = null,
    @SerializedName("can_share") val canShare: Boolean = false,
    val description: String? = null,
    @SerializedName("url_audio") val urlAudio: String? = null,
    @SerializedName("url_video") val urlVideo: String? = null,
    @SerializedName("stream_url") val streamUrl: String? = null,
    val slug: String? = null,
    @SerializedName("is_highlighted") val isHighlighted: Boolean = false,
    val percent: Double? = null,
    @SerializedName("has_media") val hasMedia: Boolean = false,
    @SerializedName("media_progress") val mediaProgress: List<PreachMediaProgressResponse> = emptyList(),
    @SerializedName("small_groups_names") val smallGroupsNames: List<String> = emptyList(),
    @SerializedName("exclusive_content") val exclusiveContent: Boolean = false,
)

/**
 * total_preaches is read from the server and not counted from the preaches list, which may be
 * empty. first_preach_id may be null.
 */
data class PreachSeriesResponse(
    val id: Int = 0,
    val title: String? = null,
    val image: String? = null,
    val author: String? = null,
    @SerializedName("first_preach_id") val firstPreachId: Int? = null,
    @SerializedName("can_share") val canShare: Boolean = false,
    val description: String? = null,
    @SerializedName("url_audio") val urlAudio: String? = null,
    @SerializedName("url_video") val urlVideo: String? = null,
    @SerializedName("stream_url") val streamUrl: String? = null,
    val slug: String? = null,
    @SerializedName("total_preaches") val totalPreaches: Int = 0,
    @SerializedName("is_abstract") val isAbstract: Boolean = false,
    val percent: Double? = null,
    @SerializedName("has_media") val hasMedia: Boolean = false,
    @SerializedName("exclusive_content") val exclusiveContent: Boolean = false,
    val preaches: List<PreachResponse> = emptyList(),
    @SerializedName("small_groups_names") val smallGroupsNames: List<String> = emptyList(),
)

/** A play of one media of a preach, times in seconds. */
data class PreachPlayRequest(
    val media: String,
    @SerializedName("current_time") val currentTime: Int,
    @SerializedName("total_time") val totalTime: Int,
)

/**
 * Times are in seconds, as PreachPlayRequest sends them. Missing times read as 0.
 */
data class PreachMediaProgressResponse(
    val media: String? = null,
    @SerializedName("current_time") val currentTime: Int = 0,
    @SerializedName("total_time") val totalTime: Int = 0,
)
