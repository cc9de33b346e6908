package choice

import androidx.lifecycle.MutableLiveData
import option.OptionItem

/** One reason in a list the user picks from, with the words the user may add to it. */
class ReasonChoice<T>(val value: T) : OptionItem {
    override val selected = MutableLiveData(false)
    val description = MutableLiveData<String>()
}
