package app.ui.binding

/**
 * Repeats the request that failed when the user taps retry on an error view.
 */
interface RetryClickHandler {
    fun onRetryClick()
}
