/*
 * Looks up subgroups by code through GroupService. The response is reduced to one mapped entity,
 * or to a generic Result.Error when it holds nothing usable.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.subgroup.SubgroupResponse
import br.com.velrerix.data.network.service.GroupService
import br.com.velrerix.data.network.util.safeApiCall
import group.SubgroupEntity
import mapper.EntityMapper
import app.service.SubgroupRepository

class SubgroupRepositoryImpl(
    private val service: GroupService,
    private val mapperPagedSubgroup: EntityMapper<SubgroupResponse, SubgroupEntity>
) : SubgroupRepository {
    override suspend fun retrieveSubgroupsByCode(code: String): Result<SubgroupEntity> = safeApiCall {
        val response = service.getSubgroupByCode(code)
        val subgroupList = response.body()?.objects

        // A failed response, a missing body and an empty objects list all take the same path. For
        // example, a successful response with an empty objects list still yields the GENERIC
        // error.
        if (response.isSuccessful && subgroupList != null && subgroupList.isNotEmpty()) {
            // Only the first subgroup found for the code is returned
            Result.Success(mapperPagedSubgroup.map(response.body()!!.objects.first()))
        } else {
            Result.Error(type = Result.Error.Type.GENERIC)
        }
    }
}
