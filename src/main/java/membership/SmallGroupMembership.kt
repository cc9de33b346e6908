package membership

import br.com.velrerix.domain.model.smallgroup.SmallGroup

/** The user's membership of a small group, approved or still pending. */
data class SmallGroupMembership(val id: Long, val smallGroup: SmallGroup?, val isApproved: Boolean)
