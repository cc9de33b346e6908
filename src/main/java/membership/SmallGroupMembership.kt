package membership

import br.com.velrerix.domain.model.smallgroup.SmallGroup

/**
 * The user's place in a small group: approved, or waiting for the group's approval. id is the
 * membership's own id, which leaving the group sends.
 */
data class SmallGroupMembership(val id: Long, val smallGroup: SmallGroup, val isApproved: Boolean)
