/*
 * Koin definitions for preaching: one repository each for preaches, small groups and sharing, and
 * a single IMusicPlayer shared by every requester. It also provides a new use case per request and
 * three view models that take their subject from the caller. PreachRepositoryImpl receives three
 * container dependencies, its item and paged mappers, and the IO dispatcher.
 */
package app.di

import app.service.PreachRepository
import app.service.ShareRepository
import app.service.SmallGroupRepository
import br.com.velrerix.data.repository.PreachRepositoryImpl
import br.com.velrerix.data.repository.ShareRepositoryImpl
import br.com.velrerix.data.repository.SmallGroupRepositoryImpl
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.models.player.IMusicPlayer
import br.com.velrerix.models.player.MusicPlayerImpl
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListParams
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListViewModel
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailViewModel
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioViewModel
import kotlinx.coroutines.Dispatchers
import la.GetUserSoundcloudAccessToken
import mapper.PreachCategoryMapper
import mapper.PreachMapper
import mapper.PreachPlayRequestMapper
import mapper.PreachSeriesMapper
import mapper.ShareContentRequestMapper
import mapper.ShareContentResponseMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import paging.PagedListMapper
import preachseries.ListPreachSeriesUseCase
import sharing.ShareUseCase
import smallgroups.ListSmallGroupsUseCase
import usecase.UpdatePreachPlayUseCase
import usecase.ViewPreachUseCase

object PreachModule {
    /**
     * The preach screens' view models with their use cases and repositories, sharing, and the one
     * audio player of the app.
     */
    val preachModule = module {
        single<PreachRepository> {
            // Dispatchers.IO is passed in as an argument, so a test can build the repository with
            // another dispatcher. The three leading get() calls resolve by parameter type.
            PreachRepositoryImpl(
                get(), get(), get(), PreachSeriesMapper(), PreachMapper(), PagedListMapper(PreachSeriesMapper()),
                PagedListMapper(PreachMapper()), PreachPlayRequestMapper(), PagedListMapper(PreachCategoryMapper()),
                Dispatchers.IO,
            )
        }
        // SmallGroupModule declares the same binding with the same constructor, so keep the two in
        // step.
        single<SmallGroupRepository> { SmallGroupRepositoryImpl(get()) }
        single<ShareRepository> { ShareRepositoryImpl(get(), ShareContentResponseMapper(), ShareContentRequestMapper()) }
        // single: one player per container, built with the context given to Koin at start-up
        // rather than a screen's context.
        single<IMusicPlayer> { MusicPlayerImpl(androidContext()) }
        factory { ListPreachSeriesUseCase(get()) }
        factory { ListSmallGroupsUseCase(get()) }
        factory { ViewPreachUseCase(get()) }
        factory { UpdatePreachPlayUseCase(get()) }
        factory { GetUserSoundcloudAccessToken(get()) }
        factory { ShareUseCase(get()) }
        // The caller's first parameter, typed PreachSeriesListParams; requesting the view model
        // without it fails.
        viewModel { (params: PreachSeriesListParams) ->
            PreachSeriesListViewModel(params, get(), get(), androidApplication())
        }
        // preachId is nullable, so the caller may pass null, but a parameter must still be
        // supplied.
        viewModel { (preachId: Int?) -> PreachDetailViewModel(preachId, get(), get(), get(), androidApplication()) }
        // Takes the whole Preach object rather than an id.
        viewModel { (preach: Preach) -> PreachDetailAudioViewModel(preach, get()) }
    }

    val module: Module get() = preachModule
}
