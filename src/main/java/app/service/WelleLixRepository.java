/*
 * Declares suspending calls keyed by long ids, for a WelleLix, an old WelleLix and its plan
 * status, plus a paged tertiary-group search, each resuming with a Result.
 */
package app.service;

import br.com.velrerix.common.model.Result;
import br.com.velrerix.data.repository.PlanStatus;
import br.com.velrerix.models.WelleLix;

import kotlin.coroutines.Continuation;

import paging.Page;

public interface WelleLixRepository {
    Object retrieveWelleLixBy(long id, Continuation<? super Result<WelleLix>> continuation);

    /**
     * Takes the same long id as retrieveWelleLixBy and resumes with the same Result type.
     */
    Object retrieveOldWelleLixBy(long id, Continuation<? super Result<WelleLix>> continuation);

    /**
     * Suspending; query, int subgroupId and long offset are passed through as given.
     */
    Object retrieveTertiaryGroupsBy(String query, int subgroupId, long offset, Continuation<? super Result<Page<Object>>> continuation);

    Object retrieveWelleLixPlanStatus(long welleLixId, Continuation<? super Result<PlanStatus>> continuation);
}
