/*
 * Declares one coroutine-shaped call that sends a ShareContentRequest and delivers a
 * ShareContentResponse through its Continuation.
 */
package br.com.velrerix.data.data_sources.share;

import br.com.velrerix.data.network.model.share.ShareContentRequest;
import br.com.velrerix.data.network.model.share.ShareContentResponse;

import kotlin.coroutines.Continuation;

public interface ShareDataSource {
    Object postShare(ShareContentRequest body, Continuation<? super ShareContentResponse> continuation);
}
