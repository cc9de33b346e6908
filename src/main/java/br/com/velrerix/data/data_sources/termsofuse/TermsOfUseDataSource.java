/*
 * Declares coroutine-shaped terms-of-use calls. The read yields a plain List of the nested
 * TermsOfUseListResponse.TermsOfUse type, not the wrapper, and acceptance sends a single
 * AcceptTermsOfUseBody.
 */
package br.com.velrerix.data.data_sources.termsofuse;

import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseBody;
import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseResponse;
import br.com.velrerix.data.network.model.termsofuse.TermsOfUseListResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface TermsOfUseDataSource {
    Object getTermsOfUse(Continuation<? super List<TermsOfUseListResponse.TermsOfUse>> continuation);
    Object acceptAllTermsOfUse(AcceptTermsOfUseBody body, Continuation<? super AcceptTermsOfUseResponse> continuation);
}
