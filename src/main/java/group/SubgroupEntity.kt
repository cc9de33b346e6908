package group

import br.com.velrerix.data.network.model.subgroup.SubgroupResponse
import mapper.EntityMapper

/** A subgroup of the church, found by the code its members type. */
data class SubgroupEntity(val id: Long?, val name: String?, val code: String?)

class SubgroupMapper : EntityMapper<SubgroupResponse, SubgroupEntity> {
    override fun map(input: SubgroupResponse) = SubgroupEntity(input.id, input.name, input.code)
}
