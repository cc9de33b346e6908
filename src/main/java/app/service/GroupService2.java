package app.service;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface GroupService2 {
    /**
     * churchId, nation, state and currentMemberId are boxed types, so callers can pass null.
     */
    Flow getGroups(int page, boolean excludeCurrentMember, Integer churchId);
    Flow searchGroups(int page, int wordsBetweenTags, String sortColumn, List tags, String search);
    Flow getGroupSummary(Integer nation, Integer state);
    Flow getGroup(int groupId);
    Flow getGroupMembers(int groupId, int page, Long currentMemberId, List roles);
}
