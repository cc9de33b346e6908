package app.di

import br.com.velrerix.data.repository.JourneyRepository
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
import da.GetJourneyTrailDetailUseCase
import da.CompleteStepJourneyTrailUseCase
import da.AbandonJourneyTrailUseCase
import da.StartJourneyTrailPlanUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import usecase.AvailableJourneyTrailUseCase

object JourneyModule {
    /**
     * Journeys (trails): the repository over the journey data source, its use cases and the view
     * models. The detail view models take their trail (or trail id) as a parameter.
     */
    val journeyModule = module {
        single { JourneyRepository(get()) }
        factory { AvailableJourneyTrailUseCase(get()) }
        factory { StartJourneyTrailPlanUseCase(get()) }
        factory { GetJourneyTrailDetailUseCase(get()) }
        factory { AbandonJourneyTrailUseCase(get()) }
        factory { CompleteStepJourneyTrailUseCase(get()) }
        viewModel { AvailableJourneyViewModel(get()) }
        viewModel { params -> AvailableJourneyDetailViewModel(params.getOrNull(), get()) }
        viewModel { params -> MyJourneyDetailViewModel(params.get(), get(), get(), get()) }
    }

    val module: Module get() = journeyModule
}
