package br.com.velrerix.data.data_sources.termsofuse;

import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseBody;

import kotlin.coroutines.Continuation;

public interface TermsOfUseDataSource {
    Object getTermsOfUse(Continuation continuation);
    /**
     * Everything to accept travels in the one body, in a single call.
     */
    Object acceptAllTermsOfUse(AcceptTermsOfUseBody body, Continuation continuation);
}
