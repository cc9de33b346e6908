package event

/**
 * A status posted to observers as one event.
 */
class StatusEvent<out T>(val content: T)
