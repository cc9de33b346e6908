package br.com.velrerix.data.data_sources.smallgroup;

import br.com.velrerix.data.network.model.smallgroup.AssociateSmallGroupRequest;

import kotlin.coroutines.Continuation;

public interface SmallGroupDataSource {
    /**
     * myGroup is a flag that getAvailableSmallGroups does not have, on top of page and pageSize.
     */
    Object getMySmallGroups(int page, int pageSize, boolean myGroup, Continuation continuation);
    Object getAvailableSmallGroups(int page, int pageSize, Continuation continuation);
    Object associateSmallGroup(AssociateSmallGroupRequest body, Continuation continuation);
    Object getSmallGroups(int page, int pageSize, String name, Continuation continuation);
    /**
     * Takes a long memberId, while associateSmallGroup carries its data in a body.
     */
    Object disassociateSmallGroup(long memberId, Continuation continuation);
}
