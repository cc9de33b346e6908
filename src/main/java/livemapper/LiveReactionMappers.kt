/*
 * Converts live reactions both ways: items into request objects to send, and a summary page
 * response into items.
 */
package livemapper

import br.com.velrerix.data.network.model.live.LiveReactionRequest
import br.com.velrerix.data.network.model.live.LiveReactionSummaryPageResponse
import livemodel.LiveReactionItem

class LiveReactionMapper {
    /**
     * Each item becomes a LiveReactionRequest with its reaction and count, returned as a
     * List<Any>.
     */
    fun map(items: List<LiveReactionItem>): List<Any> = items.map { LiveReactionRequest(it.reaction, it.count) }
}

class LiveReactionSummaryPageMapper {
    /**
     * A null reaction becomes an empty string.
     */
    fun map(response: LiveReactionSummaryPageResponse): List<LiveReactionItem> =
        response.objects.map { LiveReactionItem(it.reaction.orEmpty(), it.count) }
}
