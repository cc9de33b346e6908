/*
 * Declares coroutine-shaped profile calls: flows come as a ProfileFlowListResponse, and documents
 * are listed per int memberId as a page. Creating or updating a document takes the same
 * ProfileMemberDocumentRequest and returns a single ProfileDocumentResponse rather than a
 * refreshed page.
 */
package br.com.velrerix.data.data_sources.profile;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.profile.ProfileDocumentResponse;
import br.com.velrerix.data.network.model.profile.ProfileFlowListResponse;
import br.com.velrerix.data.network.model.profile.ProfileMemberDocumentRequest;

import kotlin.coroutines.Continuation;

public interface ProfileDataSource {
    Object getFlows(Continuation<? super ProfileFlowListResponse> continuation);
    Object getMemberDocuments(int memberId, Continuation<? super PagedListResponse<ProfileDocumentResponse>> continuation);
    Object createMemberDocument(ProfileMemberDocumentRequest body, Continuation<? super ProfileDocumentResponse> continuation);
    /**
     * documentId is separate from the memberId that getMemberDocuments takes.
     */
    Object updateMemberDocument(int documentId, ProfileMemberDocumentRequest body, Continuation<? super ProfileDocumentResponse> continuation);
}
