/*
 * Maps the settings menu and the delete-account reasons from the server. It also builds the
 * delete-account request from what the user picked.
 */
package mappers

import account.DeleteAccountPayload
import account.DeleteReason
import br.com.velrerix.data.network.model.settings.DeleteAccountPayloadRequest
import br.com.velrerix.data.network.model.settings.DeleteAccountReasonResponse
import br.com.velrerix.data.network.model.settings.SettingsMenuItemResponse
import br.com.velrerix.data.repository.SettingsMenuItemEntity
import mapper.EntityMapper

class SettingsMenuItemMapper : EntityMapper<List<SettingsMenuItemResponse>, List<SettingsMenuItemEntity>> {
    /**
     * Only the id and title of each menu item are kept. An empty list gives an empty list.
     */
    override fun map(input: List<SettingsMenuItemResponse>) = input.map { SettingsMenuItemEntity(it.id, it.title) }
}

class DeleteReasonMapper : EntityMapper<DeleteAccountReasonResponse, DeleteReason> {
    override fun map(input: DeleteAccountReasonResponse) = DeleteReason(input.id, input.name)
}

class DeleteAccountPayloadMapper : EntityMapper<DeleteAccountPayload, DeleteAccountPayloadRequest> {
    /**
     * Only the chosen reason's id is sent, not the whole reason, together with the keep-data
     * choice and the user's description.
     */
    override fun map(input: DeleteAccountPayload) =
        DeleteAccountPayloadRequest(input.keepData, input.reason.id, input.description)
}
