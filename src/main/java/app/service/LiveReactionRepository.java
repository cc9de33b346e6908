package app.service;

import br.com.velrerix.common.model.Result;

import java.util.List;

import kotlin.coroutines.Continuation;

import livemodel.LiveReactionItem;

public interface LiveReactionRepository {
    Object retrieveLiveReactions(long transmissionId, Continuation<? super Result<List<LiveReactionItem>>> continuation);
    /**
     * Suspending; posts the reactions in list and answers the transmission's reactions after them.
     */
    Object postLiveReactions(long transmissionId, List<LiveReactionItem> list, Continuation<? super Result<List<LiveReactionItem>>> continuation);
}
