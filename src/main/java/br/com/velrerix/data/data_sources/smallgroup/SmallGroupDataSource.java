package br.com.velrerix.data.data_sources.smallgroup;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.smallgroup.AssociateSmallGroupRequest;
import br.com.velrerix.data.network.model.smallgroup.SmallGroupMembershipResponse;
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SmallGroupDataSource {
    /**
     * myGroup is a flag that getAvailableSmallGroups does not have, on top of page and pageSize.
     */
    Object getMySmallGroups(int page, int pageSize, boolean myGroup, Continuation<? super PagedListResponse<SmallGroupMembershipResponse>> continuation);
    Object getAvailableSmallGroups(int page, int pageSize, Continuation<? super PagedListResponse<SmallGroupResponse>> continuation);
    Object associateSmallGroup(AssociateSmallGroupRequest body, Continuation<? super SmallGroupMembershipResponse> continuation);
    Object getSmallGroups(int page, int pageSize, String name, Continuation<? super PagedListResponse<SmallGroupResponse>> continuation);
    /**
     * Takes a long memberId, while associateSmallGroup carries its data in a body.
     */
    Object disassociateSmallGroup(long memberId, Continuation<? super Unit> continuation);
}
