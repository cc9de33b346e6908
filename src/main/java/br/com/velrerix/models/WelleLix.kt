package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/**
 * A church (tertiary group) of the app; a church that isn't active in the app logs its members out.
 */
data class WelleLix(
    val id: Int = 0,
    val name: String? = null,
    val logo: String? = null,
    @SerializedName("is_app_active") val isAppActive: Boolean = true,
)
