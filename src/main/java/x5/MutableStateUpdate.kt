package x5

import androidx.compose.runtime.MutableState

/**
 * Replaces the state's value with what function makes of it.
 */
inline fun <T> MutableState<T>.update(function: (T) -> T) {
    value = function(value)
}
