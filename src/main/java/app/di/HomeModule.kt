/*
 * Koin definitions for the home: shared repositories, an in-app update manager, a new use case per
 * request, and the home, institutional-page and splash view models. Two MenuUseCase definitions
 * differ only in the menu call they are given, and name qualifiers tell them apart. That is how
 * HomeStarterViewModel receives both the home menu and the drawer menu.
 */
package app.di

import app.service.InstitutionalPageRepository
import app.service.HomeRepository
import app.service.ConfigService
import app.service.HomeMenuService
import br.com.velrerix.data.repository.FeatureFlagRepositoryImpl
import br.com.velrerix.data.repository.HomeRepositoryImpl
import br.com.velrerix.data.repository.InstitutionalPageRepositoryImpl
import br.com.velrerix.data.repository.LaunchedFeatureRepositoryImpl
import br.com.velrerix.domain.usecase.home.HomeUseCase
import br.com.velrerix.domain.usecase.home.menu.MenuUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetAppNewsUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetPanelNewsUseCase
import br.com.velrerix.presentation.base.activity.BaseSplashViewModel
import br.com.velrerix.presentation.home.starter.HomeStarterViewModel
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageViewModel
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import dashboard.HomeMapper
import feeling.ManageFeelingConfigurationUseCase
import feeling.SendFeelingUseCase
import mapper.EntityMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import payment.GetPendingPaymentStatusUseCase
import repositories.LaunchedFeatureRepository

object HomeModule {
    /**
     * The home: its data, menus, institutional pages, news, feature flags and the splash data. The
     * store's in-app updates are the Play library's own FakeAppUpdateManager (no store here).
     */
    val homeModule = module {
        single<HomeRepository> { HomeRepositoryImpl(get(), HomeMapper()) }
        single<InstitutionalPageRepository> { InstitutionalPageRepositoryImpl(get()) }
        single<LaunchedFeatureRepository> { LaunchedFeatureRepositoryImpl(get()) }
        // Bound under ConfigService; the lambda mapper keeps only the flags of the response it is
        // given.
        single<ConfigService> { FeatureFlagRepositoryImpl(get(), EntityMapper { it.flags }) }
        // single, so every requester shares one FakeAppUpdateManager and whatever update state is
        // set on it.
        single<AppUpdateManager> { FakeAppUpdateManager(androidContext()) }
        factory { HomeUseCase(get()) }
        // This has the same type as the next definition, so each must be requested with its
        // qualifier, and an unqualified get() for MenuUseCase does not resolve. The function
        // reference picks which HomeMenuService call the use case makes; HomeMenuService is bound
        // in ProfileModule.
        factory(named("home")) { MenuUseCase(get(), HomeMenuService::getHomeMenu) }
        factory(named("drawer")) { MenuUseCase(get(), HomeMenuService::getDrawerMenu) }
        factory { GetAppNewsUseCase(get()) }
        factory { GetPanelNewsUseCase(get()) }
        factory { ManageFeelingConfigurationUseCase(get()) }
        factory { SendFeelingUseCase(get()) }
        factory { GetPendingPaymentStatusUseCase(get()) }
        viewModel {
            // Arguments are positional: the third is the home MenuUseCase and the fourth the
            // drawer one. The other get() calls resolve by parameter type, and the Application
            // comes last.
            HomeStarterViewModel(
                get(), get(), get(named("home")), get(named("drawer")), get(), get(), get(), get(), get(), get(), get(), get(), androidApplication(),
            )
        }
        viewModel { InstitutionalPageViewModel(get()) }
        // The first argument is the value the caller passes as a parameter, so requesting this
        // view model without one fails.
        viewModel { params -> BaseSplashViewModel(params.get(), get(), get()) }
    }

    val module: Module get() = homeModule
}
