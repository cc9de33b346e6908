package app.service;

import br.com.velrerix.domain.model.smallgroup.SmallGroup;
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf;
import kotlin.Unit;
import membership.SmallGroupMembership;
import paging.CellMaterialsPage;

import kotlinx.coroutines.flow.Flow;

/**
 * Id types differ per method: long here, int for the paged calls and String URIs to associate.
 */
public interface SmallGroupService2 {
    Flow<Unit> disassociateSmallGroup(long id);
    Flow<CellMaterialsPage<SmallGroup>> getSmallGroups(int limit, int offset, SmallGroupContentOf hasContentOf);

    Flow<SmallGroupMembership> associateSmallGroup(String basicUserResourceUri, String smallGroupResourceUri);
    Flow<CellMaterialsPage<SmallGroupMembership>> getMySmallGroups(int limit, int offset, boolean approved);
    Flow<CellMaterialsPage<SmallGroup>> getAvailableSmallGroups(int limit, int offset);
}
