/*
 * Reads and posts reactions for a long liveId as coroutine-shaped calls. Both yield a
 * LiveReactionSummaryPageResponse, so a post returns a summary shaped like a read.
 */
package br.com.velrerix.data.data_sources.live;

import br.com.velrerix.data.network.model.live.LiveReactionPageRequest;
import br.com.velrerix.data.network.model.live.LiveReactionSummaryPageResponse;

import kotlin.coroutines.Continuation;

public interface LiveReactionDataSource {
    Object getLiveReactions(long liveId, Continuation<? super LiveReactionSummaryPageResponse> continuation);
    Object postLiveReactions(long liveId, LiveReactionPageRequest body, Continuation<? super LiveReactionSummaryPageResponse> continuation);
}
