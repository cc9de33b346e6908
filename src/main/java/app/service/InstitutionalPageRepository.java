/*
 * Declares one suspending call that loads the institutional page menu groups and resumes with a
 * Result wrapping the list.
 */
package app.service;

import java.util.List;

import br.com.velrerix.common.model.Result;
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu;
import kotlin.coroutines.Continuation;

public interface InstitutionalPageRepository {
    /**
     * Suspending call with no arguments besides the Continuation.
     */
    Object retrieveMenuPages(Continuation<? super Result<List<InstitutionalPageGroupMenu>>> continuation);
}
