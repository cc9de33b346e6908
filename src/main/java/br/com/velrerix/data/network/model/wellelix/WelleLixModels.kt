package br.com.velrerix.data.network.model.wellelix

import com.google.gson.annotations.SerializedName

/**
 * A starter plan's status.
 */
data class PlanResponse(val status: String? = null)

data class WelleLixResponse(
    val id: Int = 0,
    val name: String? = null,
    val logo: String? = null,
    @SerializedName("is_app_active") val isAppActive: Boolean = true,
)

/**
 * A church (tertiary group) found by the search.
 */
data class WelleLixSearchResponse(
    val id: Int = 0,
    val name: String? = null,
    @SerializedName("company_domain") val companyDomain: String? = null,
    val logo: String? = null,
    val address: String? = null,
)
