package entity

/**
 * A news category.
 */
data class CategoryType(val id: Long, val name: String?)

/**
 * The address of a CEP.
 */
data class Address(val cep: String?, val street: String?, val neighborhood: String?, val city: String?, val state: String?)

/**
 * A church (tertiary group) that a search found.
 */
data class TertiaryGroupSearchEntity(
    val id: Int,
    val groupName: String?,
    val companyDomain: String?,
    val groupLogoPath: String?,
    val address: String?,
)
