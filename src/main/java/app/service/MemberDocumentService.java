package app.service;

import br.com.velrerix.common.model.Result;
import br.com.velrerix.domain.model.profile.ProfileFlow;
import br.com.velrerix.domain.usecase.profile.MemberDocumentsData;
import j9.MemberDocumentRequest;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** The member-document and profile-flow repository. */
public interface MemberDocumentService {
    /**
     * create and update suspend, while getProfileFlows returns a Flow; update takes the int id
     * first.
     */
    Object createDocument(MemberDocumentRequest memberDocumentRequest, Continuation<? super Result<Object>> continuation);
    Object getMemberDocuments(int memberId, Continuation<? super Result<List<MemberDocumentsData>>> continuation);
    Object updateDocument(int id, MemberDocumentRequest memberDocumentRequest, Continuation<? super Result<Object>> continuation);
    Flow<List<ProfileFlow>> getProfileFlows();
}
