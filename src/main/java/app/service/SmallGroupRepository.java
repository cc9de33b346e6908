/*
 * Declares small-group calls: join a group by two resource URIs, leave a membership by its long
 * id, and list groups or memberships page by page.
 */
package app.service;

import br.com.velrerix.domain.model.smallgroup.SmallGroup;
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

import membership.SmallGroupMembership;
import paging.Page;

/**
 * Small groups and the user's memberships; each method answers a cold Flow.
 */
public interface SmallGroupRepository {
    /**
     * Both arguments are resource URI strings, not numeric ids.
     */
    Flow<SmallGroupMembership> associateSmallGroup(String basicUserResourceUri, String smallGroupResourceUri);
    Flow<Unit> disassociateSmallGroup(long id);

    Flow<Page<SmallGroup>> getAvailableSmallGroups(int limit, int offset);
    /**
     * approved is a primitive boolean, so a value must always be passed.
     */
    Flow<Page<SmallGroupMembership>> getMySmallGroups(int limit, int offset, boolean approved);
    Flow<Page<SmallGroup>> getSmallGroups(int limit, int offset, SmallGroupContentOf hasContentOf);
}
