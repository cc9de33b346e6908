/*
 * Fetches profile flows from the remote profile data source and maps them to domain flows,
 * stamping each with the flow count, its position and a shared average field size before emitting
 * them once. It also creates, updates and lists member documents, mapping requests on the way out
 * and responses on the way back inside safeApiCall.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.profile.ProfileDataSource
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.profile.ProfileDocumentResponse
import br.com.velrerix.data.network.model.profile.ProfileFlowResponse
import br.com.velrerix.data.network.model.profile.ProfileMemberDocumentRequest
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.domain.model.profile.ProfileFlow
import br.com.velrerix.domain.usecase.profile.MemberDocumentsData
import j9.MemberDocumentRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.ModelMapper
import mapper.EntityMapper
import app.service.MemberDocumentService

/**
 * Each mapper covers one direction: the submit mapper turns the domain request into the network
 * body, the document mapper turns one response into an untyped entity, and the paged mapper
 * flattens a paged response into a list.
 */
class ProfileFlowRepositoryImpl(
    private val profileFlowRemoteDataSource: ProfileDataSource,
    private val profileFlowResponseToEntityListMapper: ModelMapper<List<ProfileFlowResponse>, List<ProfileFlow>>,
    private val profileMemberDocumentSubmitToRequestMapper: EntityMapper<MemberDocumentRequest, ProfileMemberDocumentRequest>,
    private val profileMemberDocumentResponseToEntityMapper: EntityMapper<ProfileDocumentResponse, *>,
    private val profileMemberDocumentResponseToEntityPagedListMapper: EntityMapper<PagedListResponse<ProfileDocumentResponse>, List<MemberDocumentsData>>
) : MemberDocumentService {

    /**
     * The body runs on each collection, so every collector triggers its own getFlows call and
     * receives a single list.
     */
    override fun getProfileFlows(): Flow<List<ProfileFlow>> = flow {
        val profileFlowList = profileFlowRemoteDataSource.getFlows().sections
        val flows = profileFlowResponseToEntityListMapper.map(profileFlowList)
        // Mean field size over all flows, rounded to two decimal places; with no flows the mean is
        // NaN, which Math.round turns into 0 where roundToInt would throw.
        val average = Math.round((flows.map { flow -> flow.fieldsSize }.sum() / flows.size * 100).toDouble()) / 100.toFloat()
        // map is used only for its side effects on each flow, and its result is dropped;
        // positionFields comes from indexOf, which gives the index of the first element equal to
        // this one.
        flows.map {
            it.totalFields = flows.size
            it.positionFields = flows.indexOf(it)
            it.fieldsSize = average
        }
        emit(flows)
    }

    /**
     * The document mapper's output type is not fixed here, hence Result<Any?>; createDocument
     * follows the same shape without the id.
     */
    override suspend fun updateDocument(documentId: Int, memberDocumentRequest: MemberDocumentRequest): Result<Any?> = safeApiCall {
        val document = profileFlowRemoteDataSource.updateMemberDocument(
            documentId,
            profileMemberDocumentSubmitToRequestMapper.map(memberDocumentRequest)
        )

        Result.Success(
            profileMemberDocumentResponseToEntityMapper.map(document)
        )
    }

    override suspend fun createDocument(memberDocumentRequest: MemberDocumentRequest): Result<Any?> = safeApiCall {
        val document = profileFlowRemoteDataSource.createMemberDocument(
            profileMemberDocumentSubmitToRequestMapper.map(memberDocumentRequest)
        )

        Result.Success(
            profileMemberDocumentResponseToEntityMapper.map(document)
        )
    }

    /**
     * The paged response is flattened by its mapper into a plain list of document data.
     */
    override suspend fun getMemberDocuments(memberProfileId: Int): Result<List<MemberDocumentsData>> = safeApiCall {
        val documents = profileFlowRemoteDataSource.getMemberDocuments(memberProfileId)

        Result.Success(
            profileMemberDocumentResponseToEntityPagedListMapper.map(documents)
        )
    }
}
