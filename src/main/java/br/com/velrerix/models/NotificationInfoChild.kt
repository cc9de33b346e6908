/*
 * Builds a notification from deep-link parameters by copying each known argument into the matching
 * inherited field; a missing key leaves that field null.
 */
package br.com.velrerix.models

import br.com.velrerix.presentation.utils.DeepLinkArgs

class NotificationInfoChild: NotificationInfo() {
    companion object{
        fun fromActivityDataUri(params: HashMap<String, String>): NotificationInfoChild {
            val notificationInfoChild = NotificationInfoChild()
            // A missing id gives null, but toLong throws NumberFormatException if the id text is
            // present and not a whole number.
            notificationInfoChild.id = params[DeepLinkArgs.ID.value]?.toLong()
            notificationInfoChild.title = params[DeepLinkArgs.TITLE.value]
            notificationInfoChild.image = params[DeepLinkArgs.IMAGE.value]
            notificationInfoChild.content = params[DeepLinkArgs.CONTENT.value]
            notificationInfoChild.redirectUrl = params[DeepLinkArgs.REDIRECT_URL.value]
            notificationInfoChild.sendDate = params[DeepLinkArgs.DATE.value]

            return notificationInfoChild
        }
    }
}
