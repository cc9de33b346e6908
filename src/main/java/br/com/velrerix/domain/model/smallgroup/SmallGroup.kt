package br.com.velrerix.domain.model.smallgroup

/** resourceUri is the group's address in the API, which a join request names. */
data class SmallGroup(val id: Long, val name: String, val description: String?, val resourceUri: String? = null)

/**
 * Kind of content a small group holds; title is the filter value sent to the server.
 */
enum class SmallGroupContentOf(val title: String) {
    VELRERIX_PREACH_SERIES("velrerix_preach_series"),
}
