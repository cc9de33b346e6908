/*
 * Serves small-group data to the domain layer by forwarding each request to one remote data source
 * and mapping the response to domain models. Every method returns a cold flow, so no request is
 * sent until a collector starts, and each new collection repeats the call. Each flow runs its
 * data-source call and single emit inside unsafeApiCall's block.
 */
package br.com.velrerix.data.repository

import app.service.SmallGroupRepository
import br.com.velrerix.data.data_sources.smallgroup.SmallGroupDataSource
import br.com.velrerix.data.network.model.smallgroup.AssociateSmallGroupRequest
import br.com.velrerix.data.network.util.unsafeApiCall
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.toDomain
import membership.SmallGroupMembership
import paging.Page
import paging.toDomain

/**
 * Keeps no state beyond the injected data source, so results depend only on each call's arguments.
 */
class SmallGroupRepositoryImpl(
    private val smallGroupRemoteDataSource: SmallGroupDataSource,
) : SmallGroupRepository {
    override fun associateSmallGroup(
        basicUserResourceUri: String,
        smallGroupResourceUri: String
    ): Flow<SmallGroupMembership> {
        return flow {
            unsafeApiCall {
                // Both URIs are wrapped into one request object, and the single membership
                // returned is emitted.
                emit(
                    smallGroupRemoteDataSource.associateSmallGroup(
                        AssociateSmallGroupRequest(
                            basicUserResourceUri = basicUserResourceUri,
                            smallGroupResourceUri = smallGroupResourceUri
                        )
                    ).toDomain()
                )
            }
        }
    }

    override fun disassociateSmallGroup(id: Long): Flow<Unit> = flow {
        unsafeApiCall {
            smallGroupRemoteDataSource.disassociateSmallGroup(id)
            // Unit is emitted only after disassociateSmallGroup returns normally, so a collector
            // receiving it knows the removal call finished.
            emit(Unit)
        }
    }

    override fun getAvailableSmallGroups(
        limit: Int,
        offset: Int
    ): Flow<Page<SmallGroup>> {
        return flow {
            unsafeApiCall {
                emit(
                    smallGroupRemoteDataSource.getAvailableSmallGroups(limit, offset)
                        .toDomain { simpleSmallGroup -> simpleSmallGroup.toDomain() }
                )
            }
        }
    }

    override fun getMySmallGroups(
        limit: Int,
        offset: Int,
        approved: Boolean
    ): Flow<Page<SmallGroupMembership>> {
        return flow {
            unsafeApiCall {
                emit(
                    smallGroupRemoteDataSource.getMySmallGroups(
                        limit,
                        offset,
                        approved
                    ).toDomain { smallGroupMembershipResponse -> smallGroupMembershipResponse.toDomain() }
                )
            }
        }
    }

    /**
     * When hasContentOf is null the data source receives a null filter; otherwise it receives the
     * enum's title.
     */
    override fun getSmallGroups(
        limit: Int,
        offset: Int,
        hasContentOf: SmallGroupContentOf?,
    ): Flow<Page<SmallGroup>> {
        return flow {
            unsafeApiCall {
                emit(
                    smallGroupRemoteDataSource.getSmallGroups(
                        limit,
                        offset,
                        hasContentOf?.title
                    ).toDomain { simpleSmallGroup -> simpleSmallGroup.toDomain() }
                )
            }
        }
    }
}
