/*
 * Requests one notification page from the repository's data source and emits it to the given
 * collector after notificationPageMapper converts it.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.model.kids.KidsNotificationResponse
import kotlinx.coroutines.flow.FlowCollector
import paging.Page

class GetKidsNotificationPageCollector(
    private val kidsRepository: KidsRepositoryImpl,
    private val limit: Int,
    private val offset: Int,
    private val flow: FlowCollector<Page<KidsNotificationResponse>?>
) {
    /**
     * Emits one page per call; limit and offset go to getKidsNotifications without checks.
     */
    suspend operator fun invoke() {
        // If the request or mapping throws, nothing is emitted; GetKidsNotificationListBlock runs
        // this call inside unsafeApiCall.
        flow.emit(
            kidsRepository.notificationPageMapper.map(
                kidsRepository.kidsDataSource.getKidsNotifications(limit, offset)
            )
        )
    }
}
