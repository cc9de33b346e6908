package notification

/**
 * What is shared: the section and, within it, the content's id, with the text of the
 * notification.
 */
data class NotificationRequest(
    val shareSectionContent: Int?,
    val shareSectionId: Int?,
    val shareSection: String,
    val notificationTitle: String?,
    val notificationBody: String?,
)
