package extensions

import androidx.compose.runtime.MutableState

/** Replaces the state's value with function applied to it. */
fun <T> MutableState<T>.update(function: (T) -> T) {
    value = function(value)
}
