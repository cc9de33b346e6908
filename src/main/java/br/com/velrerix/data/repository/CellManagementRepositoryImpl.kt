/*
 * Implements the cell management repository on top of two remote data sources, one for cells and
 * one for cell meetings. Each suspend method calls one endpoint inside safeApiCall, runs the
 * response through the matching injected mapper and returns Result.Success, or Result.Error when a
 * membership lookup finds no matching member. The flow methods build cold flows that run an
 * unsafeApiCall block on each collection and hand the request and emission to helper functions.
 * Most of these helpers receive the repository and read its data sources and mappers through the
 * public getters. The class holds no mutable state; its only fields are the constructor-injected
 * dependencies.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.cell.CellDataSource
import br.com.velrerix.data.data_sources.cell.CellMeetingDataSource
import br.com.velrerix.data.network.model.cell.CellMaterialResponse
import br.com.velrerix.data.network.model.cell.CellMeetingCanceledRequest
import br.com.velrerix.data.network.model.cell.CellMeetingReportedRequest
import br.com.velrerix.data.network.model.cell.CellMeetingResponse
import br.com.velrerix.data.network.model.cell.CellMembershipExistentPageRequest
import br.com.velrerix.data.network.model.cell.CellMembershipNewPageRequest
import br.com.velrerix.data.network.model.cell.CellMembershipRequest
import br.com.velrerix.data.network.model.cell.CellResponse
import br.com.velrerix.data.network.model.cell.SearchMemberCellMembershipResponse
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.data.network.util.unsafeApiCall
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.cell.SearchMemberCellMembership
import br.com.velrerix.domain.repository.CellManagementRepository
import date.Date
import entity.Cell
import entity.CellFinder
import entity.CellIndication
import entity.CellMaterial
import entity.CellMeetingCanceledEntity
import entity.CellMeetingReportedEntity
import entity.CellMembershipEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.EntityMapper
import mapper.ListEntityMapper
import pagination.Pagination
import paging.Page
import paging.PagedListMapper

/**
 * The two data sources and the meeting paged mapper are internal, so code in the same module can
 * reach them directly; the other mappers are private and are reached only through the getters
 * below or this class's own methods.
 */
class CellManagementRepositoryImpl(
    internal val cellRemoteDataSource: CellDataSource,
    internal val cellMeetingRemoteDataSource: CellMeetingDataSource,
    private val cellResponseToEntityMapper: EntityMapper<CellResponse, Cell>,
    private val cellResponseListToEntityMapper: ListEntityMapper<CellResponse, Cell>,
    private val cellMeetingResponseToEntityMapper: EntityMapper<CellMeetingResponse, *>,
    internal val cellMeetingPagedListResponseToEntityMapper: PagedListMapper<CellMeetingResponse, *>,
    private val cellMaterialResponseToEntityMapper: EntityMapper<CellMaterialResponse, CellMaterial>,
    private val cellMaterialPagedListResponseToEntityMapper: PagedListMapper<CellMaterialResponse, CellMaterial>,
    private val cellMeetingCanceledEntityToRequestMapper: EntityMapper<CellMeetingCanceledEntity, CellMeetingCanceledRequest>,
    private val cellMeetingReportedEntityToRequestMapper: EntityMapper<CellMeetingReportedEntity, CellMeetingReportedRequest>,
    private val cellMembershipToCellMembershipRequestMapper: EntityMapper<CellMembershipEntity, CellMembershipRequest>,
    private val searchMemberCellMembershipPagedListResponseToEntity: PagedListMapper<SearchMemberCellMembershipResponse, SearchMemberCellMembership>
) : CellManagementRepository {

    // What the Emit* helpers read.
    fun getCellRemoteDataSource() = cellRemoteDataSource

    fun getCellResponseListToEntityMapper() = cellResponseListToEntityMapper

    fun getCellMaterialPagedListResponseToEntityMapper() = cellMaterialPagedListResponseToEntityMapper

    /**
     * The flow is cold, so the request is repeated on every collection and emits one list per
     * collection.
     */
    override fun getCellAllIndication(): Flow<List<CellIndication>> = flow {
        unsafeApiCall {
            // The qualified this@CellManagementRepositoryImpl is needed because a bare this inside
            // the flow builder is the FlowCollector, so the helper is handed the repository
            // instead of the collector.
            emitCellAllIndication(this@CellManagementRepositoryImpl)
        }
    }

    override fun getCellIndication(cellId: Long): Flow<List<CellIndication>> = flow {
        unsafeApiCall {
            emitCellIndication(this@CellManagementRepositoryImpl, cellId)
        }
    }

    override fun initContactWithIndication(idCellIndication: Long, startIndicationStatus: Boolean): Flow<Unit> =
        flow {
            unsafeApiCall {
                // This call passes an unqualified this, which resolves to the innermost implicit
                // receiver rather than to the repository.
                initContactWithIndicationAndEmit(this, idCellIndication, startIndicationStatus)
            }
        }

    override fun getCellAllContact(): Flow<List<CellIndication>> = flow {
        unsafeApiCall {
            emitCellAllContact(this@CellManagementRepositoryImpl)
        }
    }

    override fun getCellContact(cellId: Long): Flow<List<CellIndication>> = flow {
        unsafeApiCall {
            emitCellContact(this@CellManagementRepositoryImpl, cellId)
        }
    }

    /**
     * The meeting mapper's target type is star-projected, so the mapped meeting can only be
     * returned as Any?.
     */
    override suspend fun getCellMeeting(cellMeetingId: Int): Result<Any?> = safeApiCall {
        Result.Success(
            cellMeetingResponseToEntityMapper.invoke(
                cellMeetingRemoteDataSource.getCellMeeting(cellMeetingId)
            )
        )
    }

    override suspend fun getCell(cellId: Int): Result<Cell> = safeApiCall {
        Result.Success(
            cellResponseToEntityMapper.invoke(
                cellRemoteDataSource.getCell(cellId)
            )
        )
    }

    override suspend fun getCellMeetingList(
        cellId: Long,
        offset: Int,
        limit: Int,
        orderBy: String,
        search: String?,
        includeCanceled: Boolean?,
        includeReported: Boolean?,
        type: CellManagementRepository.MeetingType
    ): Result<Page<*>> = safeApiCall {
        // Only PAGED and SEARCH are handled inline. Every other MeetingType goes to
        // fetchCellMeetingList, which takes the same values in a different order: type, search,
        // includeReported, includeCanceled, cellId, limit, offset, orderBy.
        when (type) {
            // PAGED ignores search, includeCanceled and includeReported and sends only the cell,
            // the offset and limit window, and the ordering.
            CellManagementRepository.MeetingType.PAGED -> {
                Result.Success(
                    cellMeetingPagedListResponseToEntityMapper.invoke(
                        cellMeetingRemoteDataSource.getCellMeetingListPaged(
                            cellId,
                            offset,
                            limit,
                            orderBy
                        )
                    )
                )
            }

            // Null optional arguments are replaced before the call. For example, search = null,
            // includeCanceled = null and includeReported = true are sent as "", false and true, so
            // the search endpoint always gets non-null values.
            CellManagementRepository.MeetingType.SEARCH -> {
                Result.Success(
                    cellMeetingPagedListResponseToEntityMapper.invoke(
                        cellMeetingRemoteDataSource.getCellMeetingListSearch(
                            cellId,
                            offset,
                            limit,
                            orderBy,
                            search ?: "",
                            includeCanceled ?: false,
                            includeReported ?: false
                        )
                    )
                )
            }

            // ALL, PENDING and FILLED check their own filters.
            else -> fetchCellMeetingList(type, search, includeReported, includeCanceled, cellId, limit, offset, orderBy)
        }
    }

    override suspend fun getCellMaterialList(
        cellId: Long,
        pagination: Pagination?,
        cellMeetingId: Long,
        type: CellManagementRepository.MaterialType
    ): Result<Page<CellMaterial>> = safeApiCall {
        // cellMeetingId is read by MEETING, NEXT and PREVIOUS. LAST_30 ignores both pagination and
        // cellMeetingId. PAGED and MEETING fall back to a default Pagination() when none is given.
        when (type) {
            CellManagementRepository.MaterialType.PAGED -> {
                Result.Success(
                    cellMaterialPagedListResponseToEntityMapper.invoke(
                        cellRemoteDataSource.getCellMaterialList(cellId, pagination ?: Pagination())
                    )
                )
            }

            CellManagementRepository.MaterialType.LAST_30 -> {
                Result.Success(
                    cellMaterialPagedListResponseToEntityMapper.invoke(
                        cellRemoteDataSource.getCellMaterialListLast30(cellId)
                    )
                )
            }

            // MEETING loads materials from the meeting data source keyed by cellMeetingId, so
            // cellId is not used in this branch.
            CellManagementRepository.MaterialType.MEETING -> {
                Result.Success(
                    cellMaterialPagedListResponseToEntityMapper.invoke(
                        cellMeetingRemoteDataSource.getCellMeetingMaterials(
                            cellMeetingId,
                            pagination ?: Pagination()
                        )
                    )
                )
            }

            // NEXT and PREVIOUS: the materials after or before today, from offset cellMeetingId.
            else -> loadCellMaterialList(Date(), type, this@CellManagementRepositoryImpl, cellId, cellMeetingId)
        }
    }

    override suspend fun patchMeetingCancel(
        cellMeetingId: Int,
        cellMeetingCanceled: CellMeetingCanceledEntity
    ): Result<Unit> {
        // The entity is mapped to its request before safeApiCall, so the mapping runs outside that
        // block.
        val cellMeetingRequest: CellMeetingCanceledRequest =
            cellMeetingCanceledEntityToRequestMapper.invoke(cellMeetingCanceled)
        return safeApiCall {
            // The cancel call's response is not read; Success(Unit) is produced as soon as the
            // call returns.
            cellMeetingRemoteDataSource.postCellMeetingCanceled(
                cellMeetingId,
                cellMeetingRequest
            )
            Result.Success(Unit)
        }
    }

    /**
     * Unlike cancel, the report call returns the updated meeting, mapped by the same meeting
     * mapper as getCellMeeting and so also typed Any?.
     */
    override suspend fun patchCellMeetingReport(
        cellMeetingId: Int,
        cellMeetingReported: CellMeetingReportedEntity
    ): Result<Any?> {
        val cellMeetingReportRequest: CellMeetingReportedRequest =
            cellMeetingReportedEntityToRequestMapper.invoke(cellMeetingReported)
        return safeApiCall {
            Result.Success(
                cellMeetingResponseToEntityMapper.invoke(
                    cellMeetingRemoteDataSource.postCellMeetingReported(
                        cellMeetingId,
                        cellMeetingReportRequest
                    )
                )
            )
        }
    }

    override suspend fun postMeetingMembership(
        cellUri: String?,
        memberUri: String?,
        cellMembership: CellMembershipEntity
    ): Result<CellMember> {
        // The request pairs the nullable cell and member URIs with the mapped membership entity;
        // null URIs are passed through unchanged.
        val cellMembershipPageRequest = CellMembershipNewPageRequest(
            cellUri,
            cellMembershipToCellMembershipRequestMapper.invoke(cellMembership),
            memberUri
        )
        return safeApiCall {
            val cellMembershipRemoteModel = cellRemoteDataSource.postCellMembership(cellMembershipPageRequest)

            val cell = cellResponseToEntityMapper.invoke(cellMembershipRemoteModel.getCell())
            // memberId is the resource URI of the membership record itself. The member returned to
            // the caller is found by matching this URI inside the cell that came back with the
            // response.
            val memberId = cellMembershipRemoteModel.getResourceUri()
            // The status picks which list of the returned cell is searched. "participant" searches
            // participants, and any other value, including "Participant" with a capital letter,
            // searches members. For example, status "participant" with resource URI U returns the
            // first participant whose URI is U, or Error GENERIC if no participant has it.
            val member = if (cellMembershipRemoteModel.getStatus() == "participant") {
                cell.getParticipants()
            } else {
                cell.getMembers()
            }.firstOrNull { it.getResourceUri() == memberId }
            if (member != null) {
                Result.Success(member)
            } else {
                Result.Error(Result.Error.Type.GENERIC)
            }
        }
    }

    /**
     * This overload changes an existing membership instead of creating one. Its request carries a
     * status string rather than a mapped entity, and the returned member is resolved the same way
     * as in the overload above.
     */
    override suspend fun postMeetingMembership(
        cellUri: String?,
        memberUri: String?,
        status: String
    ): Result<CellMember> {
        val cellMembershipPageRequest = CellMembershipExistentPageRequest(cellUri, status, memberUri)
        return safeApiCall {
            val cellMembershipRemoteModel = cellRemoteDataSource.postCellMembership(cellMembershipPageRequest)

            val cell = cellResponseToEntityMapper.invoke(cellMembershipRemoteModel.getCell())
            val memberId = cellMembershipRemoteModel.getResourceUri()
            val member = if (cellMembershipRemoteModel.getStatus() == "participant") {
                cell.getParticipants()
            } else {
                cell.getMembers()
            }.firstOrNull { it.getResourceUri() == memberId }

            if (member != null) {
                Result.Success(member)
            } else {
                Result.Error(Result.Error.Type.GENERIC)
            }
        }
    }

    /**
     * Success(Unit) is produced once the delete call returns; its result is not inspected.
     */
    override suspend fun deleteCellMembership(cellMembershipId: Int): Result<Unit> = safeApiCall {
        cellRemoteDataSource.deleteCellMembership(cellMembershipId)
        Result.Success(Unit)
    }

    /**
     * All arguments, including a null search and the wellelix value, go to the data source
     * unchanged and in the same order. The paged response is then converted by the member search
     * mapper.
     */
    override suspend fun getCellMemberProfiles(
        orderBy: String,
        fields: String,
        search: String?,
        limit: Long,
        offset: Long,
        wellelix: Int
    ): Result<Page<SearchMemberCellMembership>> = safeApiCall {
        val response = cellRemoteDataSource.getCellMemberProfiles(
            orderBy,
            fields,
            search,
            limit,
            offset,
            wellelix
        )

        val outputData = searchMemberCellMembershipPagedListResponseToEntity.invoke(
            response
        )
        Result.Success(outputData)
    }

    /**
     * The flow is cold like the others, so each collection sends the close request again with the
     * same status and justification.
     */
    override fun closeIndicationContact(
        idCellIndication: Long,
        indicationStatus: String,
        indicationJustification: String
    ): Flow<Unit> = flow {
        unsafeApiCall {
            emitCloseIndicationContact(
                this@CellManagementRepositoryImpl,
                idCellIndication,
                indicationStatus,
                indicationJustification
            )
        }
    }

    override fun includeMyCell(idCellIndication: Long, includeStatus: String): Flow<Unit> =
        flow {
            unsafeApiCall {
                // As in initContactWithIndication, an unqualified this is passed, so the helper
                // gets the innermost receiver rather than the repository.
                includeMyCellAndEmit(this, idCellIndication, includeStatus)
            }
        }

    override suspend fun getCellMaterial(resourceUri: String): Result<CellMaterial> = safeApiCall {
        val cellMaterialRemoteModel = cellRemoteDataSource.getCellMaterial(resourceUri)

        val cellMaterial = cellMaterialResponseToEntityMapper.invoke(cellMaterialRemoteModel)
        // Every material fetched here is marked available before it is returned, overriding
        // whatever the mapper set for that flag.
        cellMaterial.setAvailable(true)

        Result.Success(cellMaterial)
    }

    /**
     * One request is made, through the helper, for each collection of the flow.
     */
    override fun getCellFinder(): Flow<CellFinder> = flow {
        unsafeApiCall {
            emitCellFinder(this@CellManagementRepositoryImpl)
        }
    }

    /**
     * The suspend modifier is not used: building the flow does not suspend. The request runs each
     * time the flow is collected.
     */
    override suspend fun getCellList(): Flow<List<Cell>> = flow {
        unsafeApiCall {
            emitCellList(this@CellManagementRepositoryImpl)
        }
    }

    /**
     * As with deleteCellMembership, Success(Unit) only means the delete call returned.
     */
    override suspend fun deleteCell(cellId: Int): Result<Unit> = safeApiCall {
        cellRemoteDataSource.deleteCell(cellId)
        Result.Success(Unit)
    }
}
