package option

import androidx.lifecycle.MutableLiveData

/** A choice in a list of options; selected is true while it is checked. */
interface OptionItem {
    val selected: MutableLiveData<Boolean>
}
