/*
 * Koin definitions for small groups: one repository bound under SmallGroupRepository, five use
 * cases created anew per request, and the screen's view model built from five container
 * dependencies.
 */
package app.di

import app.service.SmallGroupRepository
import br.com.velrerix.data.repository.SmallGroupRepositoryImpl
import br.com.velrerix.presentation.smallgroup.screen.SmallGroupsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import usecase.AssociateSmallGroupUseCase
import usecase.DisassociateSmallGroupUseCase
import usecase.GetApprovedSmallGroupsUseCase
import usecase.GetAvailableSmallGroupsUseCase
import usecase.GetPendingSmallGroupsUseCase

object SmallGroupModule {
    /** Small groups: the repository over the small-group data source, its use cases and the screen's view model. */
    val smallGroupModule = module {
        // PreachModule declares this binding with the same constructor, so a change here belongs
        // there too.
        single<SmallGroupRepository> { SmallGroupRepositoryImpl(get()) }
        factory { GetAvailableSmallGroupsUseCase(get()) }
        factory { GetPendingSmallGroupsUseCase(get()) }
        factory { GetApprovedSmallGroupsUseCase(get()) }
        factory { AssociateSmallGroupUseCase(get()) }
        factory { DisassociateSmallGroupUseCase(get()) }
        viewModel { SmallGroupsViewModel(get(), get(), get(), get(), get()) }
    }

    val module: Module get() = smallGroupModule
}
