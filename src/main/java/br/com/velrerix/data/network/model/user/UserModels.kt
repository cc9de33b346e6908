/*
 * Gson models: the SoundCloud access token reply, the photo and person update bodies, a token
 * body, and an unlink reply holding a member resource_uri. Defaults are empty strings.
 */
package br.com.velrerix.data.network.model.user

import com.google.gson.annotations.SerializedName

data class SoundcloudAccessTokenResponse(@SerializedName("access_token") val accessToken: String = "")

data class BasicUserPhotoRequest(
    @SerializedName("file_name") val fileName: String?,
    @SerializedName("file_data") val fileData: String?,
    val info: String?,
)

/**
 * Either part may be null, and user accepts any value Gson can serialize.
 */
data class BasicUserPersonRequest(val photo: BasicUserPhotoRequest?, val user: Any?)

data class TokenRequest(val token: String)

data class UnlinkUserResponse(@SerializedName("member_resource_uri") val memberResourceUri: String = "")
