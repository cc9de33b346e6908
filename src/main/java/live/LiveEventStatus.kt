package live

/**
 * Whether a broadcast is live; null when the server doesn't say.
 */
class LiveEventStatus(private val live: Boolean?) {
    fun isLive(): Boolean? = live
}
