/*
 * Turns a share notification into the request sent to the server, and turns the server's answer
 * into the content that is shared.
 */
package mapper

import br.com.velrerix.data.network.model.share.ShareContentRequest
import br.com.velrerix.data.network.model.share.ShareContentResponse
import br.com.velrerix.domain.model.share.ShareContent
import notification.NotificationRequest

class ShareContentRequestMapper : EntityMapper<NotificationRequest, ShareContentRequest> {
    /**
     * with(input) lets the fields be named without a prefix. They are passed in the same order in
     * which NotificationRequest declares them.
     */
    override fun map(input: NotificationRequest) = with(input) {
        ShareContentRequest(shareSectionContent, shareSectionId, shareSection, notificationTitle, notificationBody)
    }
}

class ShareContentResponseMapper : EntityMapper<ShareContentResponse, ShareContent> {
    override fun map(input: ShareContentResponse) = ShareContent(input.shareSection)
}
