package app.service;

import document.MemberDocumentRequest;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface MemberDocumentService2 {
    /**
     * create and update suspend, while observeDocuments returns a Flow; update takes the int id
     * first.
     */
    Object createMemberDocument(MemberDocumentRequest memberDocumentRequest, Continuation continuation);
    Object getMemberDocuments(int memberId, Continuation continuation);
    Object updateMemberDocument(int id, MemberDocumentRequest memberDocumentRequest, Continuation continuation);
    Flow observeDocuments();
}
