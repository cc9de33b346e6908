/*
 * Wires the contact-us feature into Koin: the repository wraps the service, the use case finds the
 * repository on its own, and the view model gets its constructor arguments from Koin.
 */
package br.com.velrerix.shared.feature.contact_us.di

import br.com.velrerix.shared.feature.contact_us.data.remote.service.ContactUsService
import br.com.velrerix.shared.feature.contact_us.data.repository.ContactUsRepositoryImpl
import br.com.velrerix.shared.feature.contact_us.domain.usecase.ContactUsUseCase
import br.com.velrerix.shared.feature.contact_us.presentation.ContactUsViewModel
import datasource.ContactUsRepository
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val contactUsModule = module { defineBeans() }

private fun Module.defineBeans() {
    // Definitions are resolved when first requested, so get() can find ContactUsService even
    // though it is declared on the next line.
    single<ContactUsRepository> { ContactUsRepositoryImpl(get()) }
    single<ContactUsService> { ContactUsService(get()) }
    // Built without arguments; it pulls ContactUsRepository itself through KoinComponent injection.
    single<ContactUsUseCase> { ContactUsUseCase() }
    viewModelOf(::ContactUsViewModel)
}
