package br.com.velrerix.domain.model.cell

/**
 * A church member found by the member search. id is the member's resource URI, the form in which a
 * membership names the member.
 */
data class SearchMemberCellMembership(
    val id: String?,
    val fullName: String?,
    val photo: String?,
    val email: String?,
    val cellphone: String?,
)
