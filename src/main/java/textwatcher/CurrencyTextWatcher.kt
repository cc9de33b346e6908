package textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import java.math.BigDecimal

/**
 * Keeps the digits typed in editText shown as an amount in currency, the last two as cents:
 * 1, 2, 3, 4 gives "R$ 12,34". maxLength caps the digits kept (null: no cap). Right to left, the
 * cursor stays at the end, where each digit enters; otherwise it keeps its place from the end.
 */
class CurrencyTextWatcher(
    private val editText: EditText,
    private val currency: Currency,
    private val maxLength: Int?,
    private val isRightToLeft: Boolean,
) : TextWatcher {
    private var formatting = false

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(text: Editable) {
        if (formatting) return
        val digits = text.filter(Char::isDigit).trimStart('0').take(maxLength ?: Int.MAX_VALUE).toString()
        val fromEnd = text.length - editText.selectionEnd.coerceAtLeast(0)
        formatting = true
        text.replace(0, text.length, Money(BigDecimal(digits.ifEmpty { "0" }).movePointLeft(2), currency).toString())
        formatting = false
        editText.setSelection(if (isRightToLeft) text.length else (text.length - fromEnd).coerceIn(0, text.length))
    }
}
