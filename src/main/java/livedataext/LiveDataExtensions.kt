package livedataext

import androidx.lifecycle.MutableLiveData

/**
 * Sets the value again, so that observers see a change made inside it.
 */
fun <T> MutableLiveData<T>.notifyObserver() {
    value = value
}
