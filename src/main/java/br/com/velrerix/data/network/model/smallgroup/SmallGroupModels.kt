/*
 * Small groups, memberships with an approved flag that defaults to false, and the body that links
 * a basic user to a group. That body sends both links as resource_uri strings.
 */
package br.com.velrerix.data.network.model.smallgroup

import com.google.gson.annotations.SerializedName

data class SmallGroupResponse(
    val name: String? = null,
    val description: String? = null,
    val id: Long = 0,
    @SerializedName("resource_uri") val resourceUri: String? = null,
)

data class SmallGroupMembershipResponse(
    val approved: Boolean = false,
    @SerializedName("small_group") val smallGroup: SmallGroupResponse? = null,
    val id: Long = 0,
)

data class AssociateSmallGroupRequest(
    @SerializedName("basic_user") val basicUserResourceUri: String,
    @SerializedName("small_group") val smallGroupResourceUri: String,
)
