package usecase

import app.service.SmallGroupRepository

/** One page of the small groups the user has not applied to. */
class GetAvailableSmallGroupsUseCase(private val repository: SmallGroupRepository) {
    fun execute(limit: Int, offset: Int) = repository.getAvailableSmallGroups(limit, offset)
}

/** One page of the user's memberships that still wait for the group's approval. */
class GetPendingSmallGroupsUseCase(private val repository: SmallGroupRepository) {
    fun execute(limit: Int, offset: Int) = repository.getMySmallGroups(limit, offset, false)
}

/** One page of the user's approved memberships. */
class GetApprovedSmallGroupsUseCase(private val repository: SmallGroupRepository) {
    fun execute(limit: Int, offset: Int) = repository.getMySmallGroups(limit, offset, true)
}

/** Asks to join a group; answers the new membership. */
class AssociateSmallGroupUseCase(private val repository: SmallGroupRepository) {
    fun execute(basicUserResourceUri: String, smallGroupResourceUri: String) =
        repository.associateSmallGroup(basicUserResourceUri, smallGroupResourceUri)
}

/** Ends the membership of that id. */
class DisassociateSmallGroupUseCase(private val repository: SmallGroupRepository) {
    fun execute(id: Long) = repository.disassociateSmallGroup(id)
}
