/*
 * Fetches WelleLix records, tertiary group search pages and plan status from GroupService and
 * wraps each outcome in a Result. All four methods share one shape: the request runs inside
 * safeApiCall. A response counts as success only when it is HTTP-successful and has a non-null
 * body, which is then mapped. Anything else becomes a GENERIC Result.Error, so callers cannot tell
 * a failed status from an empty body.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.wellelix.PlanResponse
import br.com.velrerix.data.network.model.wellelix.WelleLixResponse
import br.com.velrerix.data.network.service.GroupService
import br.com.velrerix.models.WelleLix
import paging.Page
import br.com.velrerix.data.network.util.safeApiCall
import mapper.EntityMapper
import paging.AnyPagedListMapper
import app.service.WelleLixRepository

/** Implementation of [WelleLixRepository] */
class WelleLixRepositoryImpl(
    private val groupService: GroupService,
    private val welleLixSearchPagedMapper: AnyPagedListMapper,
    private val welleLixMapper: EntityMapper<WelleLixResponse, WelleLix>,
    private val planMapper: EntityMapper<PlanResponse, PlanStatus>
) : WelleLixRepository {

    override suspend fun retrieveWelleLixBy(id: Long): Result<WelleLix> = safeApiCall {
        val response = groupService.getWelleLixBy(id)

        // Both checks are needed because a Retrofit response can be successful yet carry no body.
        // The double-bang below relies on the body() check just made.
        if (response.isSuccessful && response.body() != null) {
            Result.Success(welleLixMapper.map(response.body()!!))
        } else {
            Result.Error(Result.Error.Type.GENERIC)
        }
    }

    override suspend fun retrieveOldWelleLixBy(id: Long): Result<WelleLix> = safeApiCall {
        val response = groupService.getOldWelleLixBy(id)

        if (response.isSuccessful && response.body() != null) {
            // The body is returned without any mapper, so getOldWelleLixBy's body type must
            // already be WelleLix.
            Result.Success(response.body()!!)
        } else {
            Result.Error(Result.Error.Type.GENERIC)
        }
    }

    /**
     * The query, subgroupId and offset are passed through unchanged; paging position is controlled
     * entirely by the caller's offset.
     */
    override suspend fun retrieveTertiaryGroupsBy(query: String, subgroupId: Int, offset: Long): Result<Page<Any?>> = safeApiCall {
        val response = groupService.getTertiaryGroupsSearch(query, subgroupId, offset)

        if (response.isSuccessful && response.body() != null) {
            val netWelleLixPage = response.body()!!
            // The network page is converted by the untyped paged mapper, so the items come back as
            // Any? and callers must cast them.
            val tertiaryGroupsPage = welleLixSearchPagedMapper.map(netWelleLixPage)

            Result.Success(tertiaryGroupsPage)
        } else {
            Result.Error(Result.Error.Type.GENERIC)
        }
    }

    override suspend fun retrieveWelleLixPlanStatus(welleLixId: Long): Result<PlanStatus> = safeApiCall {
        val response = groupService.getWelleLixPlanStatus(welleLixId)

        if (response.isSuccessful && response.body() != null) {
            // The plan response is mapped into the domain PlanStatus before being wrapped.
            Result.Success(planMapper.map(response.body()!!))
        } else {
            Result.Error(Result.Error.Type.GENERIC)
        }
    }
}
