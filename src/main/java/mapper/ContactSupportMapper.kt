package mapper

import form.ContactSupportForm
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object ContactSupportMapper {
    /** The JSON body the API takes for a contact message. */
    fun toRequest(form: ContactSupportForm): JsonObject = buildJsonObject {
        put("subject", form.subject)
        put("message", form.message)
    }
}
