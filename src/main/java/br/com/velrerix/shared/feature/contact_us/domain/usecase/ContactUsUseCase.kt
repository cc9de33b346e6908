/*
 * Hands contact-support forms to a repository that Koin resolves lazily on first use, so Koin must
 * be started before sendContactSupport runs.
 */
package br.com.velrerix.shared.feature.contact_us.domain.usecase

import form.ContactSupportForm
import datasource.ContactUsRepository
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ContactUsUseCase : KoinComponent {
    private val repository: ContactUsRepository by inject()

    fun sendContactSupport(contactUs: ContactSupportForm): Flow<Unit> {
        return repository.sendContactSupport(contactUs)
    }
}
