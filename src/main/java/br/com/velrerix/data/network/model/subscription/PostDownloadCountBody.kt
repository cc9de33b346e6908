/*
 * A body with is_free and a nullable person_id, plus subscription plans with an id and a title, as
 * downloads list them.
 */
package br.com.velrerix.data.network.model.subscription

import com.google.gson.annotations.SerializedName

data class PostDownloadCountBody(
    @SerializedName("is_free") val isFree: Boolean,
    @SerializedName("person_id") val personId: Int?,
)

data class SubscriptionPlanResponse(
    val id: Long = 0,
    val title: String? = null,
)
