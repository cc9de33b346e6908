package account

/** A reason the user may give for deleting the account. */
data class DeleteReason(val id: Long?, val name: String?)

/** What the user chose when deleting the account. */
data class DeleteAccountPayload(val keepData: Boolean, val reason: DeleteReason, val description: String)
