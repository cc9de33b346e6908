package sharing

import app.service.ShareRepository
import notification.NotificationRequest

/**
 * Posts a share of some content of the app; the result carries what the server made of it.
 */
class ShareUseCase(private val notificationService: ShareRepository) {
    suspend operator fun invoke(request: NotificationRequest) = notificationService.postShare(request)

    suspend fun share(request: NotificationRequest) = invoke(request)

    suspend fun execute(request: NotificationRequest) = invoke(request)
}
