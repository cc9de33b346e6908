/*
 * Declares three suspending live calls; Java sees each as taking a trailing Continuation and
 * resuming with a Result.
 */
package app.service;

import br.com.velrerix.common.model.Result;

import paging.PageMeta;

import kotlin.coroutines.Continuation;

public interface LiveRepository {
    Object getCheckLiveEvent(Continuation<? super Result<Boolean>> continuation);
    /**
     * All three suspend; only getLiveTransmissions takes paging metadata.
     */
    Object getLiveTransmissions(PageMeta cellMaterialPageMeta, Continuation<? super Result<Object>> continuation);
    Object getLiveHome(Continuation<? super Result<Object>> continuation);
}
