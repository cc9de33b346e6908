package app.service;

import br.com.velrerix.common.model.Result;

import group.SubgroupEntity;

import kotlin.coroutines.Continuation;

public interface SubgroupRepository {
    /**
     * Suspending; takes the subgroup's code and resumes the given Continuation.
     */
    Object retrieveSubgroupsByCode(String code, Continuation<? super Result<SubgroupEntity>> continuation);
}
