package sa

import android.content.Context
import android.util.Patterns
import br.com.velrerix.R

/** Checks an e-mail address on the device, before anything is sent. */
class EmailValidation(private val context: Context) {
    fun validate(email: String): Validation =
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) Validation(true, null)
        else Validation(false, context.getString(R.string.change_email_invalid))

    data class Validation(val isValid: Boolean, val errorMessage: String?)
}
