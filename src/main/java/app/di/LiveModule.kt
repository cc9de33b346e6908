/*
 * Koin definitions for live broadcasts and reactions, prayer requests, news, the accept-Jesus
 * report, addresses and WelleLix. Each repository is a single bound under its service interface
 * and built from container dependencies plus new mappers. The prayer-request view model takes a
 * Boolean from the caller and its use case from the container.
 */
package app.di

import app.service.AddressService
import app.service.AcceptJesusRepository
import app.service.LiveRepository
import app.service.LiveReactionRepository
import app.service.NewsRepository
import app.service.WelleLixRepository
import app.service.RequestPrayerRepository
import app.wellelix.mapper.WelleLixSearchMapper
import br.com.velrerix.data.network.model.wellelix.WelleLixSearchResponse
import br.com.velrerix.data.repository.AcceptJesusRepositoryImpl
import br.com.velrerix.data.repository.LiveReactionRepositoryImpl
import br.com.velrerix.data.repository.LiveRepositoryImpl
import br.com.velrerix.data.repository.LocationRepositoryImpl
import br.com.velrerix.data.repository.NewsRepositoryImpl
import br.com.velrerix.data.repository.RequestPrayerRepositoryImpl
import br.com.velrerix.data.repository.WelleLixRepositoryImpl
import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerViewModel
import listmapper.AnyPagedListMapper
import livemapper.LiveReactionMapper
import livemapper.LiveReactionSummaryPageMapper
import mapper.AddressMapper
import mapper.CheckLiveEventMapper
import mapper.EntityMapper
import mapper.ListEntityMapper
import mapper.LiveHomeMapper
import mapper.NewsCategoryMapper
import mapper.PlanStatusMapper
import mapper.RequestPrayerMapper
import mapper.WelleLixMapper
import mapper.WelleLixSearchResponseMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import paging.PagedListMapper

object LiveModule {
    /**
     * Live broadcasts and their reactions, prayer requests, news, the accept-Jesus report, address
     * lookups and the churches (WelleLix). The prayer request screen's view model takes whether the
     * user is logged in as its parameter.
     */
    val liveModule = module {
        single<RequestPrayerRepository> { RequestPrayerRepositoryImpl(get(), RequestPrayerMapper()) }
        factory { RequestPrayerUseCase(get()) }
        // The destructured Boolean is the first parameter the caller passes, and a request without
        // it fails.
        viewModel { (userLogged: Boolean) -> LiveDetailAskForPrayerViewModel(userLogged, get()) }
        single<LiveRepository> {
            // Two container dependencies, each resolved by its constructor parameter type,
            // followed by new mappers.
            LiveRepositoryImpl(get(), get(), LiveHomeMapper(), AnyPagedListMapper(), CheckLiveEventMapper())
        }
        single<LiveReactionRepository> { LiveReactionRepositoryImpl(get(), LiveReactionSummaryPageMapper(), LiveReactionMapper()) }
        // PagedListMapper { it } passes each item through unchanged, so pages keep the response
        // item type.
        single<NewsRepository> { NewsRepositoryImpl(get(), PagedListMapper { it }, ListEntityMapper(NewsCategoryMapper())) }
        single<AcceptJesusRepository> { AcceptJesusRepositoryImpl(get()) }
        single<AddressService> {
            // Two separate AnyPagedListMapper instances fill the second and fourth positions.
            LocationRepositoryImpl(get(), AnyPagedListMapper(), AddressMapper(), AnyPagedListMapper())
        }
        single<WelleLixRepository> {
            // Made once per repository and captured by the lambda below, so every mapped item
            // reuses this one mapper.
            val searchMapper = WelleLixSearchResponseMapper()
            // Each item is cast to WelleLixSearchResponse before mapping, so an element of any
            // other type throws ClassCastException.
            WelleLixRepositoryImpl(
                get(),
                AnyPagedListMapper { searchMapper.map(it as WelleLixSearchResponse) },
                WelleLixMapper(),
                PlanStatusMapper(),
            )
        }
        // factory: a new mapper on each request, separate from the instance captured inside the
        // repository above.
        factory { WelleLixSearchMapper() }
    }

    val module: Module get() = liveModule
}
