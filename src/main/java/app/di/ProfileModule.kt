/*
 * Koin definitions for the member profile: the local menu source, three repositories built mostly
 * from jsonEntityMapper instances, a new use case per request, and four profile view models.
 * HomeModule's two MenuUseCase definitions call into the HomeMenuService bound here, so the home
 * and drawer menus also depend on this module being loaded. ProfileFlowViewModel is the only view
 * model here that needs values from the caller.
 */
package app.di

import app.service.HomeMenuService
import app.service.MemberDocumentService
import br.com.velrerix.data.data_sources.home.menu.MenuLocalDataSource
import br.com.velrerix.data.data_sources.home.menu.MenuLocalDataSourceImpl
import br.com.velrerix.data.network.model.profile.ProfileDocumentResponse
import br.com.velrerix.data.repository.MemberProfileRepositoryImpl
import br.com.velrerix.data.repository.MenuRepositoryImpl
import br.com.velrerix.data.repository.ProfileFlowRepositoryImpl
import br.com.velrerix.domain.usecase.home.menu.GetMenuMoreUseCase
import br.com.velrerix.domain.usecase.member.GetMemberProfileUseCase
import br.com.velrerix.domain.usecase.member.MemberRequestUseCase
import br.com.velrerix.domain.usecase.member.UpdateMemberProfileUseCase
import br.com.velrerix.domain.usecase.nomenclature.RefreshNomenclaturesUseCase
import br.com.velrerix.domain.usecase.profile.CreateDocumentFileUseCase
import br.com.velrerix.domain.usecase.profile.GetMemberDocumentsUseCase
import br.com.velrerix.domain.usecase.profile.MemberDocumentsData
import br.com.velrerix.domain.usecase.profile.ProfileFlowUseCase
import br.com.velrerix.domain.usecase.profile.UpdateBasicUserWithMemberUseCase
import br.com.velrerix.domain.usecase.profile.UpdateDocumentFileUseCase
import br.com.velrerix.presentation.profile.ProfileViewModel
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileViewModel
import br.com.velrerix.presentation.profile.flow.ProfileFlowViewModel
import br.com.velrerix.presentation.profile.home.page.ProfileHomeViewModel
import cellfinder.CellFinderUseCase
import feeling.FeelingUseCase
import live.HasLiveActiveUseCase
import mapper.jsonEntityMapper
import mappers.MemberDocumentPageMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import repository.MemberProfileService

object ProfileModule {
    /** The member profile, its completion flows and documents, the app's menus and the profile screens. */
    val profileModule = module {
        // androidContext() throws if Koin was started without an Android context.
        single<MenuLocalDataSource> { MenuLocalDataSourceImpl(androidContext()) }
        // Each jsonEntityMapper() call takes its source and target types from the constructor
        // parameter it fills.
        single<HomeMenuService> { MenuRepositoryImpl(get(), jsonEntityMapper(), jsonEntityMapper()) }
        single<MemberProfileService> { MemberProfileRepositoryImpl(get(), jsonEntityMapper(), jsonEntityMapper(), jsonEntityMapper()) }
        single<MemberDocumentService> {
            // The third mapper's types are given explicitly, mapping ProfileDocumentResponse to
            // MemberDocumentsData; the others are inferred from their parameters.
            ProfileFlowRepositoryImpl(
                get(), jsonEntityMapper(), jsonEntityMapper(), jsonEntityMapper<ProfileDocumentResponse, MemberDocumentsData>(), MemberDocumentPageMapper(),
            )
        }
        factory { GetMemberProfileUseCase(get()) }
        factory { UpdateMemberProfileUseCase(get()) }
        factory { MemberRequestUseCase(get()) }
        factory { ProfileFlowUseCase(get()) }
        factory { RefreshNomenclaturesUseCase(get()) }
        factory { CreateDocumentFileUseCase(get()) }
        factory { UpdateDocumentFileUseCase(get()) }
        factory { GetMemberDocumentsUseCase(get()) }
        // The only use case in this module that takes two container dependencies.
        factory { UpdateBasicUserWithMemberUseCase(get(), get()) }
        factory { GetMenuMoreUseCase(get()) }
        factory { HasLiveActiveUseCase(get()) }
        factory { FeelingUseCase(get()) }
        factory { CellFinderUseCase(get()) }
        // The Application comes first here, ahead of six container dependencies.
        viewModel { ProfileViewModel(androidApplication(), get(), get(), get(), get(), get(), get()) }
        viewModel { ConfirmProfileViewModel(get(), get(), get()) }
        viewModel { ProfileHomeViewModel(get(), get(), get()) }
        // The first three arguments are values the caller passes when requesting the view model;
        // the last three come from the container.
        viewModel { params -> ProfileFlowViewModel(params.get(), params.get(), params.get(), get(), get(), get()) }
    }

    /**
     * Returns the same profileModule instance on every read.
     */
    val module: Module get() = profileModule
}
