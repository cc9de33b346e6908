/*
 * Koin wiring for downloads. The repository, its flow use cases, the search history store and the
 * file manager are all singles, and four view models draw on them. The download mappers are built
 * once inside the repository definition and shared among themselves. The repository also receives
 * Dispatchers.IO as its dispatcher.
 */
package app.di

import app.service.DownloadRepository
import app.service.SearchService
import app.usecase.CountDownloadFlowUseCase
import app.usecase.DownloadHomeFlowUseCase
import app.usecase.ListDownloadCategoriesFlowUseCase
import app.usecase.ListDownloadsFlowUseCase
import app.usecase.ViewDownloadFlowUseCase
import br.com.velrerix.data.repository.DownloadRepositoryImpl
import br.com.velrerix.data.repository.SearchRepositoryImpl
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeViewModel
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitViewModel
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailViewModel
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement
import kotlinx.coroutines.Dispatchers
import local.SearchLocalDataSource
import mapper.DownloadCategoryResponseToEntityMapper
import mapper.DownloadFolderContentResponseToEntityMapper
import mapper.DownloadFolderResponseToEntityMapper
import mapper.DownloadResponseToEntityMapper
import mapper.SearchTableToEntityListMapper
import mapper.SearchToTableMapper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import searchusecase.SaveSearchUseCase

object DownloadModule {
    /**
     * The downloads area: its repository (DownloadRepository), the use cases over it, the local search
     * history the download search saves to, the file fetcher and the screens' view models. The
     * list takes its DownloadListParams (or null) and the detail its download id as parameters.
     */
    val downloadModule = module {
        single<DownloadRepository> {
            // One categoryMapper serves both the repository and DownloadResponseToEntityMapper.
            // The download and folder mappers are reused inside the folder-content mapper, so each
            // mapper type has a single instance for this repository.
            val categoryMapper = DownloadCategoryResponseToEntityMapper()
            val downloadMapper = DownloadResponseToEntityMapper(categoryMapper)
            val folderMapper = DownloadFolderResponseToEntityMapper()
            DownloadRepositoryImpl(
                get(),
                downloadMapper,
                folderMapper,
                categoryMapper,
                DownloadFolderContentResponseToEntityMapper(downloadMapper, folderMapper),
                Dispatchers.IO,
            )
        }
        // Unlike the use cases in the cell and account modules, these are singles, so every
        // consumer shares one instance for the app's lifetime.
        single { DownloadHomeFlowUseCase(get()) }
        single { ViewDownloadFlowUseCase(get()) }
        single { ListDownloadCategoriesFlowUseCase(get()) }
        single { CountDownloadFlowUseCase(get()) }
        single { ListDownloadsFlowUseCase(get()) }
        single { SearchLocalDataSource(androidContext()) }
        single<SearchService> { SearchRepositoryImpl(get(), SearchTableToEntityListMapper(), SearchToTableMapper()) }
        single { SaveSearchUseCase(get()) }
        single { DownloadFileManagement(androidContext()) }
        viewModel { DownloadHomeViewModel(get()) }
        // getOrNull makes the list parameters optional; with none passed, the view model receives
        // null.
        viewModel { params -> DownloadListViewModel(params.getOrNull(), get(), get(), get(), get(), get()) }
        // The destructured downloadId must be the first parameter and an Int. Any other type fails
        // the cast when the view model is created.
        viewModel { (downloadId: Int) -> DownloadDetailViewModel(downloadId, get<DownloadFileManagement>(), get(), get(), get()) }
        viewModel { DownloadLimitViewModel(get()) }
    }

    /**
     * module returns the same downloadModule object on every read.
     */
    val module: Module get() = downloadModule
}
