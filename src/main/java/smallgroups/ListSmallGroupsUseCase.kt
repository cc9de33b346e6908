package smallgroups

import app.service.SmallGroupRepository
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf

/** A page of the small groups holding this content; limit 0 lists them all. */
class ListSmallGroupsUseCase(private val smallGroupService: SmallGroupRepository) {
    fun execute(offset: Int, limit: Int, content: SmallGroupContentOf) =
        smallGroupService.getSmallGroups(limit, offset, content)
}
