/*
 * Cell management sits behind one repository contract with two styles of answer: the Flow members
 * emit their data and throw failures to the collector, while the suspend members answer with a
 * Result. The members after the abstract ones have default bodies that forward to an abstract
 * member under another name, reorder arguments, or pass a return value through. An implementation
 * therefore supplies only the abstract set, and the use cases may call either name.
 */
package br.com.velrerix.domain.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.model.cell.SearchMemberCellMembership
import entity.Cell
import entity.CellFinder
import entity.CellIndication
import entity.CellMaterial
import entity.CellMeetingCanceledEntity
import entity.CellMeetingReportedEntity
import entity.CellMembershipEntity
import kotlinx.coroutines.flow.Flow
import pagination.Pagination
import paging.Page

/**
 * A cell leader's data: indications and contacts, cells, meetings and their reports, materials,
 * memberships and the member search. The Flow members throw their failure to the collector; the
 * suspend ones answer it as a Result.Error.
 */
interface CellManagementRepository {
    /**
     * Passed unchanged through getCellMeetings to getCellMeetingList; this interface gives the
     * values no meaning of its own.
     */
    enum class MeetingType { PAGED, SEARCH, ALL, PENDING, FILLED }

    /**
     * Passed through getCellMaterialByType to getCellMaterialList; the KDoc on
     * getCellMaterialByType says NEXT and PREVIOUS count from today.
     */
    enum class MaterialType { PAGED, LAST_30, MEETING, NEXT, PREVIOUS }

    /**
     * These aliases name each call's answer. GetCellListResult is the one that is a Flow even
     * though getCellList is suspend, so a caller suspends first and then collects.
     */
    typealias DeleteCellResult = Result<Unit>
    typealias GetCellResult = Result<Cell>
    typealias GetCellListResult = Flow<List<Cell>>
    typealias GetCellMaterialResult = Result<CellMaterial>
    typealias GetCellMaterialsResult = Result<Page<CellMaterial>>
    typealias GetListCellMembersResult = Result<Page<SearchMemberCellMembership>>
    typealias PostCellMembershipResult = Result<CellMember>
    /**
     * The report update answers with Any?, so a caller that reads the payload must cast it.
     */
    typealias UpdateCellMeetingMembersResult = Result<Any?>
    typealias DeleteCellMeetingMemberResult = Result<Unit>
    /**
     * Page<*> leaves the item type open, so readers cast the items they take out.
     */
    typealias GetListCellMeetingsResult = Result<Page<*>>

    fun getCellAllIndication(): Flow<List<CellIndication>>

    fun getCellIndication(cellId: Long): Flow<List<CellIndication>>

    fun initContactWithIndication(idCellIndication: Long, startIndicationStatus: Boolean): Flow<Unit>

    fun getCellAllContact(): Flow<List<CellIndication>>

    fun getCellContact(cellId: Long): Flow<List<CellIndication>>

    /**
     * The meeting comes back as Any? inside Result and must be cast by the caller.
     */
    suspend fun getCellMeeting(cellMeetingId: Int): Result<Any?>

    suspend fun getCell(cellId: Int): GetCellResult

    /**
     * offset and limit page the meetings; for example offset 20 with limit 10 asks for the third
     * page of ten. search is nullable, and so are the two include flags.
     */
    suspend fun getCellMeetingList(
        cellId: Long,
        offset: Int,
        limit: Int,
        orderBy: String,
        search: String?,
        includeCanceled: Boolean?,
        includeReported: Boolean?,
        type: MeetingType,
    ): GetListCellMeetingsResult

    suspend fun getCellMaterialList(
        cellId: Long,
        pagination: Pagination?,
        cellMeetingId: Long,
        type: MaterialType,
    ): GetCellMaterialsResult

    suspend fun patchMeetingCancel(cellMeetingId: Int, cellMeetingCanceled: CellMeetingCanceledEntity): Result<Unit>

    suspend fun patchCellMeetingReport(
        cellMeetingId: Int,
        cellMeetingReported: CellMeetingReportedEntity,
    ): UpdateCellMeetingMembersResult

    /**
     * One of two overloads that both name the cell and the member by URI, either of which may be
     * null. This one sends a whole membership entity, and the one below sends only a status
     * string.
     */
    suspend fun postMeetingMembership(
        cellUri: String?,
        memberUri: String?,
        cellMembership: CellMembershipEntity,
    ): PostCellMembershipResult

    suspend fun postMeetingMembership(cellUri: String?, memberUri: String?, status: String): PostCellMembershipResult

    suspend fun deleteCellMembership(cellMembershipId: Int): DeleteCellMeetingMemberResult

    /**
     * Here paging uses Long limit and offset, while getCellMeetingList takes Int.
     */
    suspend fun getCellMemberProfiles(
        orderBy: String,
        fields: String,
        search: String?,
        limit: Long,
        offset: Long,
        wellelix: Int,
    ): GetListCellMembersResult

    fun closeIndicationContact(
        idCellIndication: Long,
        indicationStatus: String,
        indicationJustification: String,
    ): Flow<Unit>

    fun includeMyCell(idCellIndication: Long, includeStatus: String): Flow<Unit>

    suspend fun getCellMaterial(resourceUri: String): GetCellMaterialResult

    fun getCellFinder(): Flow<CellFinder>

    /**
     * The call is suspend yet still returns a Flow, so callers must both await it and collect it.
     */
    suspend fun getCellList(): GetCellListResult

    suspend fun deleteCell(cellId: Int): DeleteCellResult

    // The names the use cases call.

    fun observeCellById(cellId: Long) = getCellIndication(cellId)

    /**
     * Delegates to getCellAllIndication and emits the same list that method emits.
     */
    fun observeCellSummaries() = getCellAllIndication()

    /**
     * Delegates to getCellAllContact, so it carries the contacts list.
     */
    fun observeCells() = getCellAllContact()


    /**
     * Returns patchCellMeetingReport's Result<Any?> unchanged.
     */
    suspend fun updateCellMembers(cellMeetingId: Int, cellMeetingReported: CellMeetingReportedEntity) =
        patchCellMeetingReport(cellMeetingId, cellMeetingReported)

    /**
     * Meetings of a cell before dateBefore, filtered by whether they are reported and canceled.
     */
    suspend fun getCellMeetings(
        cellId: Long,
        offset: Int,
        limit: Int,
        orderBy: String,
        dateBefore: String?,
        isReported: Boolean?,
        canceled: Boolean?,
        type: MeetingType,
    ) = getCellMeetingList(cellId, offset, limit, orderBy, dateBefore, canceled, isReported, type)

    /**
     * The page of a cell's materials (NEXT or PREVIOUS from today) that starts at offset.
     */
    suspend fun getCellMaterialByType(cellId: Long, query: Pagination, offset: Long, type: MaterialType) =
        getCellMaterialList(cellId, query, offset, type)
}
