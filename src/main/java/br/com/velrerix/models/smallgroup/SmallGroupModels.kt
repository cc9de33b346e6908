package br.com.velrerix.models.smallgroup

import com.google.gson.annotations.SerializedName

/** Asks for the membership card of a small group, by the group's resource_uri. */
data class SmallGroupFileRequest(@SerializedName("small_group") val smallGroup: String?)

/** file: the card's address. */
data class SmallGroupFileResponse(val file: String? = null)

data class SmallGroupMembership(
    val id: Long? = null,
    @SerializedName("small_group") val smallGroup: Group? = null,
) {
    data class Group(
        val id: Long? = null,
        val name: String? = null,
        @SerializedName("resource_uri") val resourceUri: String? = null,
    )
}
