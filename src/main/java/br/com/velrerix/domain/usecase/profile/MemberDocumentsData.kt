package br.com.velrerix.domain.usecase.profile

/** A document the member has sent: its kind (type) and the file as the API serves it. */
data class MemberDocumentsData(val id: Int? = null, val type: String? = null, val file: Any? = null)
