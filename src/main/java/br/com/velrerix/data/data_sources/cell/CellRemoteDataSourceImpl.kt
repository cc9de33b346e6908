/*
 * Wraps each CellService call for cells, memberships, materials, contacts and indications, turning
 * any non-2xx Retrofit Response into a thrown HttpException and otherwise returning the decoded
 * body. Every method keeps the same order: call the service, check isSuccessful, then unwrap the
 * body. As a result, callers get either a value or an exception, never a raw Response. A 2xx reply
 * without a body throws NullPointerException from !!, except in getCellList and the material
 * calls, which throw HttpException for that case too.
 */
package br.com.velrerix.data.data_sources.cell

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.cell.CellFinderResponse
import br.com.velrerix.data.network.model.cell.CellIndicationResponse
import br.com.velrerix.data.network.model.cell.CellMaterialResponse
import br.com.velrerix.data.network.model.cell.CellMembershipExistentPageRequest
import br.com.velrerix.data.network.model.cell.CellMembershipNewPageRequest
import br.com.velrerix.data.network.model.cell.CellMembershipPostPageResponse
import br.com.velrerix.data.network.model.cell.CellResponse
import br.com.velrerix.data.network.model.cell.CloseIndicationContactRequest
import br.com.velrerix.data.network.model.cell.IncludeMyCellRequest
import br.com.velrerix.data.network.model.cell.InitContactWithIndicationRequest
import br.com.velrerix.data.network.model.cell.SearchMemberCellMembershipResponse
import br.com.velrerix.data.network.service.CellService
import date.Date
import pagination.Pagination
import retrofit2.HttpException
import retrofit2.Response

/**
 * Holds only the injected service and keeps no state between calls, so its methods can be called
 * in any order and from any coroutine.
 */
class CellRemoteDataSourceImpl(private val service: CellService) : CellDataSource {
    override suspend fun getCellIndication(id: Long): PagedListResponse<CellIndicationResponse> {
        // Asks for the indications of cell id, filtered to OPEN_INDICATION_STATUS, with the
        // boolean flag set to true.
        val response = service.getCellIndication(id, OPEN_INDICATION_STATUS, true)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun getCellAllIndication(): PagedListResponse<CellIndicationResponse> {
        val response = service.getCellAllIndication(OPEN_INDICATION_STATUS, true)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun getCellAllContact(): PagedListResponse<CellIndicationResponse> {
        // Unlike the indication calls, no status filter is sent and the flag is false.
        val response = service.getCellAllContact(false)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun closeIndicationContact(
        id: Long,
        request: CloseIndicationContactRequest
    ) {
        val response = service.closeIndicationContact(id, request)

        if (!response.isSuccessful) throw HttpException(response)

        // Unlike deleteCell and deleteCellMembership, which return the nullable body, this throws
        // when a successful reply carries no body.
        return response.body()!!
    }

    override suspend fun getCellContact(id: Long): PagedListResponse<CellIndicationResponse> {
        val response = service.getCellContact(id, false)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    /**
     * A null result only means a successful reply had no body; failures never return null, they
     * throw.
     */
    override suspend fun deleteCellMembership(id: Int): Unit? {
        val response = service.deleteCellMembership(id)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()
    }

    override suspend fun getCell(id: Int): CellResponse {
        val response = service.getCell(id)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun getCellFinder(): CellFinderResponse {
        val response = service.getCellFinder()

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun getCellList(): PagedListResponse<CellResponse> {
        val response = service.getCellList()

        // Also rejects a missing body, so a 2xx reply with no content becomes an HttpException
        // carrying that success code.
        if (!response.isSuccessful || response.body() == null) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun getCellMaterial(materialId: String): CellMaterialResponse {
        val response = service.getCellMaterial(materialId)

        if (!response.isSuccessful || response.body() == null) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun getCellMaterialList(
        cellId: Long,
        filters: Map<String, String>,
        offset: Long
    ): PagedListResponse<CellMaterialResponse> {
        val response = service.getCellMaterialList(cellId, filters, offset)

        if (!response.isSuccessful || response.body() == null) throw HttpException(response)

        return response.body()!!
    }

    /**
     * Sends no filters and only the offset of pagination, delegating to the overload above so the
     * same error handling applies.
     */
    override suspend fun getCellMaterialList(cellId: Long, pagination: Pagination) =
        getCellMaterialList(cellId, emptyMap(), pagination.offset)

    /**
     * The cutoff is the current instant minus THIRTY_DAYS, formatted to a day as yyyy-MM-dd, so
     * the time of day is dropped. Offset is fixed at 0, so only the first page of materials
     * starting on or after that day is returned.
     */
    override suspend fun getCellMaterialListLast30(cellId: Long) =
        getCellMaterialList(cellId, mapOf("start__gte" to Date(java.util.Date(System.currentTimeMillis() - THIRTY_DAYS)).format("yyyy-MM-dd")), 0)

    override suspend fun deleteCell(id: Int): Unit? {
        val response = service.deleteCell(id)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()
    }

    override suspend fun getCellMemberProfiles(
        orderBy: String,
        fields: String,
        search: String?,
        limit: Long,
        offset: Long,
        welleLixId: Int
    ): PagedListResponse<SearchMemberCellMembershipResponse> {
        // Forwards every argument unchanged; search may be null and is passed through as is.
        val response = service.getCellMemberProfiles(orderBy, fields, search, limit, offset, welleLixId)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun includeMyCell(
        id: Long,
        request: IncludeMyCellRequest
    ) {
        val response = service.includeMyCell(id, request)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun initContactWithIndication(
        id: Long,
        request: InitContactWithIndicationRequest
    ) {
        val response = service.initContactWithIndication(id, request)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    /**
     * This overload and the next are chosen at compile time by the request type. They reach
     * different service overloads but return the same response type.
     */
    override suspend fun postCellMembership(request: CellMembershipNewPageRequest): CellMembershipPostPageResponse {
        val response = service.postCellMembership(request)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun postCellMembership(request: CellMembershipExistentPageRequest): CellMembershipPostPageResponse {
        val response = service.postCellMembership(request)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }
}

// Indications that no one has contacted or closed yet; status__in takes a comma list.
private const val OPEN_INDICATION_STATUS = "pending"

/**
 * The value is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. That exceeds Int.MAX_VALUE
 * (2,147,483,647), so the leading 30L keeps the whole product in Long and prevents overflow.
 */
private const val THIRTY_DAYS = 30L * 24 * 60 * 60 * 1000
