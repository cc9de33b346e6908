package form

/**
 * What the user writes to the church in "Fale conosco".
 */
data class ContactSupportForm(val subject: String, val message: String)
