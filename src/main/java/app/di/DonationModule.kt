/*
 * Koin wiring for donations and payments. The donation, payment and credit card repositories are
 * singles built with mappers made in place. DonationFacade and PaymentThreeDSecureStatusUseCase
 * are factories. Two donation view models combine these with the Application.
 */
package app.di

import app.payment.PaymentOptionsMapper
import app.service.CreditCardRepository
import app.service.DonationRepository
import app.service.PaymentRepository
import br.com.velrerix.data.repository.CreditCardRepositoryImpl
import br.com.velrerix.data.repository.DonationRepositoryImpl
import br.com.velrerix.data.repository.PaymentRepositoryImpl
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationViewModel
import facade.DonationFacade
import mapper.CreditCardRequestMapper
import mapper.CreditCardTableMapper
import mapper.DonationRequestMapper
import mapper.DonationResultMapper
import mapper.PaymentCardMapper
import mapper.PendingPaymentMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import threedsecure.PaymentThreeDSecureStatusUseCase
import y5.DonationTypeUIMapper

object DonationModule {
    /**
     * Donations, the payment statuses the backend reports and the member's saved credit cards.
     */
    val donationModule = module {
        single<DonationRepository> {
            // DonationTypeUIMapper receives its own PaymentOptionsMapper; neither mapper is shared
            // with other definitions.
            DonationRepositoryImpl(get(), DonationTypeUIMapper(PaymentOptionsMapper()), DonationRequestMapper(), DonationResultMapper())
        }
        single<PaymentRepository> { PaymentRepositoryImpl(get(), PendingPaymentMapper()) }
        // CreditCardRepositoryImpl takes only mappers and nothing from the graph, so this
        // repository has no injected dependency.
        single<CreditCardRepository> { CreditCardRepositoryImpl(CreditCardRequestMapper(), CreditCardTableMapper()) }
        factory { DonationFacade(get()) }
        factory { PaymentThreeDSecureStatusUseCase(get()) }
        // Each view model gets a new PaymentCardMapper, built here rather than injected.
        viewModel { DonationViewModel(get(), get(), get(), get(), PaymentCardMapper(), androidApplication()) }
        viewModel { LiveDetailDonationViewModel(get(), PaymentCardMapper(), get(), get(), get(), androidApplication()) }
    }

    val module: Module get() = donationModule
}
