/*
 * Extension functions that turn small-group responses into domain models.
 */
package mapper

import br.com.velrerix.data.network.model.smallgroup.SmallGroupMembershipResponse
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import membership.SmallGroupMembership

fun SmallGroupResponse.toDomain() = SmallGroup(id, name.orEmpty(), description, resourceUri)

/**
 * A membership without a group maps an empty SmallGroupResponse instead, so the domain membership
 * always holds a SmallGroup.
 */
fun SmallGroupMembershipResponse.toDomain() =
    SmallGroupMembership(id, (smallGroup ?: SmallGroupResponse()).toDomain(), approved)
