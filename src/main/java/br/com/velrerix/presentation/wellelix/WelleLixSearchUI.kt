package br.com.velrerix.presentation.wellelix

/**
 * A church found by the search, as the search list shows it.
 */
data class WelleLixSearchUI(
    val id: Int,
    val groupName: String?,
    val companyDomain: String?,
    val groupLogoPath: String?,
    val address: String?,
)
