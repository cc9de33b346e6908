package textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import util.MaskFormatter

/** Keeps the digits typed in editText laid out in mask (# a digit), as many as mask has slots. */
class MaskTextWatcher(private val mask: String, private val editText: EditText) : TextWatcher {
    private var formatting = false

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(text: Editable) {
        if (formatting) return
        val digits = text.filter(Char::isDigit).take(mask.count { it == '#' }).toString()
        formatting = true
        text.replace(0, text.length, MaskFormatter.format(mask, digits))
        formatting = false
        editText.setSelection(text.length)
    }
}
