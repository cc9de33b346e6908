package smallgroups

import br.com.velrerix.domain.model.smallgroup.SmallGroup
import membership.SmallGroupMembership

/**
 * The small-groups screen: the groups loaded so far in each list, whether each list has a further
 * page, and the last message.
 */
data class SmallGroupsState(
    val availableGroups: List<SmallGroup> = emptyList(),
    val pendingGroups: List<SmallGroupMembership> = emptyList(),
    val approvedGroups: List<SmallGroupMembership> = emptyList(),
    val hasMoreAvailable: Boolean = false,
    val hasMorePending: Boolean = false,
    val hasMoreApproved: Boolean = false,
    val message: String? = null,
)

/** What the user does on the small-groups screen. */
sealed class SmallGroupsEvent {
    /** Joins the group. */
    class Associate(val basicUserResourceUri: String, val smallGroupResourceUri: String) : SmallGroupsEvent()

    /** Leaves the group of that membership, or withdraws the request. */
    class GroupClicked(val membership: SmallGroupMembership) : SmallGroupsEvent()

    class Update(val message: String?) : SmallGroupsEvent()
}
