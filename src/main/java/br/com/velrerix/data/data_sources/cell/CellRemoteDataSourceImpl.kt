package br.com.velrerix.data.data_sources.cell

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.cell.CellMembershipExistentPageRequest
import br.com.velrerix.data.network.model.cell.CellMembershipNewPageRequest
import br.com.velrerix.data.network.model.cell.CloseIndicationContactRequest
import br.com.velrerix.data.network.model.cell.IncludeMyCellRequest
import br.com.velrerix.data.network.model.cell.InitContactWithIndicationRequest
import br.com.velrerix.data.network.service.CellService
import retrofit2.HttpException
import retrofit2.Response

/**
 * Wraps CellService calls so that any non-2xx reply is thrown as a retrofit HttpException, which
 * keeps the Response and so its code and error body.
 */
class CellRemoteDataSourceImpl(private val service: CellService) : CellDataSource {
    override suspend fun getCellIndication(id: Long): CellIndicationResponse {
        val response = service.getCellIndication(id)

        // isSuccessful covers codes 200 to 299 only; a 3xx or 4xx reply never reaches the body
        // access.
        if (!response.isSuccessful) throw HttpException(response)

        // A 2xx reply with no body, such as a 204, throws NullPointerException here rather than
        // HttpException.
        return response.body()!!
    }

    override suspend fun getCellAllIndication(): CellAllIndicationResponse {
        val response = service.getCellAllIndication()

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun getCellAllContact(): CellAllContactResponse {
        val response = service.getCellAllContact()

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun closeIndicationContact(
        id: Long,
        request: CloseIndicationContactRequest
    ): CloseIndicationContactResponse {
        val response = service.closeIndicationContact(id, request)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun getCellContact(id: Long): CellContactResponse {
        val response = service.getCellContact(id)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    /**
     * The only call whose result may be null: a successful reply without a body returns null
     * instead of throwing.
     */
    override suspend fun deleteCellMembership(id: Int): CellDeleteCellMembershipResponse? {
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

        // A 2xx reply with a null body is also thrown as HttpException, so callers see one
        // exception type and the !! below cannot fail.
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
        page: Long
    ): CellMaterialListResponse {
        val response = service.getCellMaterialList(cellId, filters, page)

        if (!response.isSuccessful || response.body() == null) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun getCellMemberProfiles(
        name: String,
        email: String,
        phone: String,
        cellId: Long,
        churchId: Long,
        page: Int
    ): CellProfileResponse {
        val response = service.getCellMemberProfiles(name, email, phone, cellId, churchId, page)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun includeMyCell(
        id: Long,
        request: IncludeMyCellRequest
    ): IncludeMyCellResponse {
        val response = service.includeMyCell(id, request)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun initContactWithIndication(
        id: Long,
        request: InitContactWithIndicationRequest
    ): InitContactWithIndicationResponse {
        val response = service.initContactWithIndication(id, request)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    /**
     * The overload is picked at compile time from the request type; both forms share the same
     * checks and result type.
     */
    override suspend fun postCellMembership(request: CellMembershipNewPageRequest): CellMembershipPostResponse {
        val response = service.postCellMembership(request)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }

    override suspend fun postCellMembership(request: CellMembershipExistentPageRequest): CellMembershipPostResponse {
        val response = service.postCellMembership(request)

        if (!response.isSuccessful) throw HttpException(response)

        return response.body()!!
    }
}
