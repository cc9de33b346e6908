/*
 * Koin definitions for the kids screens: one KidsRepositoryImpl per container, a new instance of
 * each use case per request, and six view models that take their dependencies by constructor type.
 * The repository is registered under its concrete class. A constructor parameter typed as an
 * interface it implements would therefore not find it.
 */
package app.di

import br.com.velrerix.data.repository.KidsRepositoryImpl
import br.com.velrerix.domain.usecase.kids.CancelKidsReservationUseCase
import br.com.velrerix.domain.usecase.kids.CreateCheckInUseCase
import br.com.velrerix.domain.usecase.kids.CreateCheckoutUseCase
import br.com.velrerix.domain.usecase.kids.CreateKidUseCase
import br.com.velrerix.domain.usecase.kids.GetKidAvailableClassroomsUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsCheckoutListUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsConfigUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsListUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsReservationListUseCase
import br.com.velrerix.domain.usecase.kids.UpdateKidUseCase
import br.com.velrerix.presentation.kids.screens.check_in.KidsCheckInViewModel
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterViewModel
import br.com.velrerix.presentation.kids.screens.check_out.KidsCheckoutViewModel
import br.com.velrerix.presentation.kids.screens.home.KidsHomeViewModel
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import br.com.velrerix.presentation.kids.screens.reservation.KidsReservationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The kids ministry: its repository, use cases and view models.
 */
object KidsModule {
    /**
     * A single or factory here is only instantiated when something first resolves it, not when the
     * module is loaded.
     */
    val kidsModule = module {
        single { KidsRepositoryImpl(get()) }
        // factory: a new use case on every resolution. The use cases below follow the same rule.
        factory { GetKidsListUseCase(get()) }
        factory { GetKidsConfigUseCase(get()) }
        factory { GetKidsReservationListUseCase(get()) }
        factory { GetKidAvailableClassroomsUseCase(get()) }
        factory { CreateCheckInUseCase(get()) }
        factory { GetKidsCheckoutListUseCase(get()) }
        factory { CreateCheckoutUseCase(get()) }
        factory { CancelKidsReservationUseCase(get()) }
        factory { CreateKidUseCase(get()) }
        factory { UpdateKidUseCase(get()) }
        viewModel { KidsHomeViewModel(get(), get()) }
        // Each get() is matched to its constructor parameter by type, so the order of the calls
        // follows the constructor's parameter order.
        viewModel { KidsCheckInViewModel(get(), get(), get()) }
        viewModel { CheckInWithPrinterViewModel(get()) }
        viewModel { KidsCheckoutViewModel(get(), get()) }
        viewModel { KidsReservationViewModel(get(), get(), get()) }
        viewModel { KidsNewViewModel(get(), get()) }
    }

    /**
     * Returns the same kidsModule instance on every read.
     */
    val module: Module get() = kidsModule
}
