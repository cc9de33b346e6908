package datasource

import form.ContactSupportForm
import kotlinx.coroutines.flow.Flow

/**
 * Where contact messages are sent.
 */
interface ContactUsRepository {
    fun sendContactSupport(form: ContactSupportForm): Flow<Unit>
}
