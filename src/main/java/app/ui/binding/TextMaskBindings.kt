/*
 * When the bound flag is true, adds a postal code watcher with mask #####-###; false adds nothing.
 */
package app.ui.binding

import android.widget.EditText
import androidx.databinding.BindingAdapter
import textwatcher.MaskTextWatcher

@BindingAdapter("applyPostalCodeMask")
fun applyPostalCodeMask(editText: EditText, maskPostalCode: Boolean) {
    if (maskPostalCode) {
        editText.addTextChangedListener(
            MaskTextWatcher("#####-###", editText)
        )
    }
}
