package app.service;

import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf;

import kotlinx.coroutines.flow.Flow;

/**
 * Group id types differ per method: long here, int for the paged calls and String for search.
 */
public interface SmallGroupService2 {
    Flow getSmallGroup(long smallGroupId);
    Flow getContents(int smallGroupId, int page, SmallGroupContentOf contentOf);

    Flow searchMembers(String smallGroupId, String query);
    Flow getMembers(int smallGroupId, int page, boolean useCache);
    Flow getPosts(int smallGroupId, int page);
}
