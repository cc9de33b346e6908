package sharing

import br.com.velrerix.common.model.Result
import notification.NotificationRequest

interface ShareUseCase {
    suspend fun share(notificationRequest: NotificationRequest): Result<*>
}
