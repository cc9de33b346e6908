package app.memberprofile

/** A document shown in the member's profile: its number and the key of its title's string. */
interface DocumentItem {
    val enabled: Boolean
    val documentNumber: String?
    val documentTitleKey: String
}
