package br.com.velrerix.data.data_sources.smallgroup;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.smallgroup.AssociateSmallGroupRequest;
import br.com.velrerix.data.network.model.smallgroup.SmallGroupMembershipResponse;
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SmallGroupDataSource {
    /**
     * approved is a flag that getAvailableSmallGroups does not have, on top of limit and offset.
     */
    Object getMySmallGroups(int limit, int offset, boolean approved, Continuation<? super PagedListResponse<SmallGroupMembershipResponse>> continuation);
    Object getAvailableSmallGroups(int limit, int offset, Continuation<? super PagedListResponse<SmallGroupResponse>> continuation);
    Object associateSmallGroup(AssociateSmallGroupRequest body, Continuation<? super SmallGroupMembershipResponse> continuation);
    Object getSmallGroups(int limit, int offset, String hasContentOf, Continuation<? super PagedListResponse<SmallGroupResponse>> continuation);
    /**
     * Takes the membership id, while associateSmallGroup carries its data in a body.
     */
    Object disassociateSmallGroup(long membershipId, Continuation<? super Unit> continuation);
}
