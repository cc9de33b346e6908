package br.com.velrerix.data.network.model.smallgroup

import com.google.gson.annotations.SerializedName

data class SmallGroupResponse(val id: Long = 0, val name: String? = null, val description: String? = null)

data class SmallGroupMembershipResponse(
    val id: Long = 0,
    val approved: Boolean = false,
    @SerializedName("small_group") val smallGroup: SmallGroupResponse? = null,
)

data class AssociateSmallGroupRequest(
    @SerializedName("basic_user") val basicUserResourceUri: String,
    @SerializedName("small_group") val smallGroupResourceUri: String,
)
