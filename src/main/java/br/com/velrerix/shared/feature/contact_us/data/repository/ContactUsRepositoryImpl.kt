/*
 * Maps a contact support form to a service request and sends it inside a cold flow, so nothing is
 * sent until the flow is collected.
 */
package br.com.velrerix.shared.feature.contact_us.data.repository

import br.com.velrerix.shared.feature.contact_us.data.remote.service.ContactUsService
import mapper.ContactSupportMapper
import form.ContactSupportForm
import datasource.ContactUsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ContactUsRepositoryImpl(private val service: ContactUsService) : ContactUsRepository {
    override fun sendContactSupport(form: ContactSupportForm): Flow<Unit> {
        return flow {
            // The service response is discarded; collectors only get a completion signal.
            service.send(ContactSupportMapper.toRequest(form))
            // Reached only after send returns; an exception from the mapper or the service ends
            // the flow with that error and nothing is emitted.
            emit(Unit)
        }
    }
}
