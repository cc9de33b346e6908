/*
 * Collects the contact screen's string resource ids as named constants for the shared code. The
 * ids come from the app's R class.
 */
package resources

import br.com.velrerix.R

/**
 * The string resources that the shared code names.
 */
object StringIds {
    /**
     * const val needs each R.string field to be a compile-time constant. If a resource is renamed
     * or removed, it must also change here.
     */
    const val contact_title = R.string.contact_title
    const val contact_hint_subject = R.string.contact_hint_subject
    const val contact_hint_message = R.string.contact_hint_message
    const val contact_field_empty = R.string.contact_field_empty
    const val contact_us_msg_subject_required = R.string.contact_us_msg_subject_required
    const val contact_us_msg_message_required = R.string.contact_us_msg_message_required
    const val contact_send_success = R.string.contact_send_success
    const val contact_send_error = R.string.contact_send_error
    const val contact_feedback_text = R.string.contact_feedback_text
    const val contact_feedback_button_text = R.string.contact_feedback_button_text
}
