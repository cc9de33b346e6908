package br.com.velrerix.data.repository

import br.com.velrerix.data.network.model.kids.KidsNotificationResponse
import br.com.velrerix.data.network.util.unsafeApiCall
import kotlinx.coroutines.flow.FlowCollector
import paging.Page

// Flow body: loads one notification page through unsafeApiCall and emits it to the collector.
class GetKidsNotificationListBlock(
    private val kidsRepository: KidsRepositoryImpl,
    private val limit: Int,
    private val offset: Int
) : suspend (FlowCollector<Page<KidsNotificationResponse>?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Page<KidsNotificationResponse>?>) {
        // Builds a new collector per invocation, so one block can back repeated collections with
        // fixed limit and offset.
        unsafeApiCall { GetKidsNotificationPageCollector(kidsRepository, limit, offset, collector).invoke() }
    }
}
