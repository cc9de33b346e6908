/*
 * Wraps suspend Retrofit calls for member profile documents: loading the view configuration,
 * listing one member's documents, and creating or updating a document. Create and update send the
 * same ProfileMemberDocumentRequest body; POST makes a new document and PATCH changes the one
 * named by document_id, and both return the resulting ProfileDocumentResponse.
 */
package br.com.velrerix.data.network.service;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.profile.ProfileDocumentResponse;
import br.com.velrerix.data.network.model.profile.ProfileFlowListResponse;
import br.com.velrerix.data.network.model.profile.ProfileMemberDocumentRequest;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MemberDocumentService {

    @GET("v1/member_view_config/get_json_legacy/")
    @Nullable
    Object getFlows(@NotNull Continuation<? super Response<ProfileFlowListResponse>> continuation);

    /**
     * The member id is a primitive int filter, so the query parameter is always present.
     */
    @GET("v1/member_document/")
    @Nullable
    Object getMemberDocuments(@Query("member") int member, @NotNull Continuation<? super Response<PagedListResponse<ProfileDocumentResponse>>> continuation);

    @PATCH("v1/member_document/{document_id}/")
    @Nullable
    Object patchMemberDocument(@Path("document_id") int document_id, @Body @NotNull ProfileMemberDocumentRequest profileMemberDocumentRequest, @NotNull Continuation<? super Response<ProfileDocumentResponse>> continuation);

    @POST("v1/member_document/")
    @Nullable
    Object postMemberDocument(@Body @NotNull ProfileMemberDocumentRequest profileMemberDocumentRequest, @NotNull Continuation<? super Response<ProfileDocumentResponse>> continuation);
}
