package livemodel

/**
 * A reaction to a transmission and how many times it was given.
 */
data class LiveReactionItem(val reaction: String, val count: Long)
