package br.com.velrerix.data.data_sources.profile;

import br.com.velrerix.data.network.model.profile.ProfileMemberDocumentRequest;

import kotlin.coroutines.Continuation;

public interface ProfileDataSource {
    Object getFlows(Continuation continuation);
    Object getMemberDocuments(int id, Continuation continuation);
    Object createMemberDocument(ProfileMemberDocumentRequest body, Continuation continuation);
    /**
     * documentId is separate from the int id that getMemberDocuments takes.
     */
    Object updateMemberDocument(int documentId, ProfileMemberDocumentRequest body, Continuation continuation);
}
