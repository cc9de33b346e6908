/*
 * Koin wiring for the cell screens. CellManagementRepository and NomenclatureRepository are
 * singles built from injected dependencies plus mappers constructed in place.
 * GetNomenclatureValueUseCase reads the nomenclature with the device locale and the app resources.
 * The cell use cases are factories, and four view models are assembled from them; two of the view
 * models take values the screen passes at creation.
 */
package app.di

import app.cell.usecase.CellDeleter
import app.cell.usecase.CellFetcher
import app.cell.usecase.CellListFetcher
import app.cell.usecase.CellMaterialFetcher
import app.cell.usecase.CellMeetingCanceler
import app.cell.usecase.CellMemberAdder
import app.cell.usecase.CellMemberProfilesFetcher
import app.cell.usecase.CellMembersUpdater
import app.cell.usecase.CellMembershipDeleter
import app.cell.usecase.CloseIndicationContactUseCase
import app.cell.usecase.FilledCellMeetingsFetcher
import app.cell.usecase.GetCellAllContactUseCase
import app.cell.usecase.GetCellAllIndicationUseCase
import app.cell.usecase.GetCellContactUseCase
import app.cell.usecase.GetCellIndicationUseCase
import app.cell.usecase.IncludeMyCellUseCase
import app.cell.usecase.InitContactWithIndicationUseCase
import app.cell.usecase.NextCellMaterialFetcher
import app.cell.usecase.PendingCellMeetingsFetcher
import app.cell.usecase.PreviousCellMaterialFetcher
import app.cell.usecase.TodayCellMeetingsFetcher
import br.com.velrerix.data.repository.CellManagementRepositoryImpl
import br.com.velrerix.data.repository.NomenclatureRepositoryImpl
import br.com.velrerix.domain.repository.CellManagementRepository
import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase
import br.com.velrerix.presentation.cell.management.material.list.CellMaterialToUIMapper
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellViewModel
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberViewModel
import br.com.velrerix.presentation.cell.screens.cell_indication.CellIndicationViewModel
import br.com.velrerix.presentation.cell.screens.my_cell.MyCellViewModel
import dao.NomenclatureDao
import java.util.Locale
import mapper.CellMaterialResponseToEntityMapper
import mapper.CellMeetingCanceledEntityToRequestMapper
import mapper.CellMeetingReportedEntityToRequestMapper
import mapper.CellMeetingResponseToEntityMapper
import mapper.CellMembershipToCellMembershipRequestMapper
import mapper.CellResponseToEntityMapper
import mapper.ListEntityMapper
import mapper.NomenclatureEntityToTableListMapper
import mapper.NomenclatureResponseToEntityListMapper
import mapper.NomenclatureTableToEntityMapper
import mapper.SearchMemberCellMembershipResponseToEntityMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import paging.PagedListMapper
import repository.NomenclatureRepository

object CellModule {
    /**
     * The cell screens' view models, their use cases and repository, and the church's
     * nomenclature that labels them. The indications view model takes its cell id (0 for all
     * cells) and the member search its member status and meeting as parameters.
     */
    val cellModule = module {
        // Two dependencies come from the graph by type, and every mapper is a new instance. The
        // cell, meeting and material response mappers appear once alone and once wrapped in
        // ListEntityMapper or PagedListMapper, so list and paged responses are mapped too.
        single<CellManagementRepository> {
            CellManagementRepositoryImpl(
                get(),
                get(),
                CellResponseToEntityMapper(),
                ListEntityMapper(CellResponseToEntityMapper()),
                CellMeetingResponseToEntityMapper(),
                PagedListMapper(CellMeetingResponseToEntityMapper()),
                CellMaterialResponseToEntityMapper(),
                PagedListMapper(CellMaterialResponseToEntityMapper()),
                CellMeetingCanceledEntityToRequestMapper(),
                CellMeetingReportedEntityToRequestMapper(),
                CellMembershipToCellMembershipRequestMapper(),
                PagedListMapper(SearchMemberCellMembershipResponseToEntityMapper()),
            )
        }
        // The DAO is constructed here rather than injected, so this repository holds its own
        // NomenclatureDao next to its two injected dependencies.
        single<NomenclatureRepository> {
            NomenclatureRepositoryImpl(
                get(),
                get(),
                NomenclatureDao(),
                NomenclatureResponseToEntityListMapper(),
                NomenclatureTableToEntityMapper(),
                NomenclatureEntityToTableListMapper(),
            )
        }
        // As a factory, this reads Locale.getDefault() each time an instance is built. A locale
        // change therefore reaches instances made afterwards but not ones already held.
        factory { GetNomenclatureValueUseCase(Locale.getDefault(), androidContext().resources, get()) }
        // Each injection of these use cases builds a new object. Those that take
        // CellManagementRepository, such as GetCellAllContactUseCase, still share the one
        // repository single above.
        factory { CellDeleter(get()) }
        factory { CellFetcher(get()) }
        factory { CellListFetcher(get()) }
        factory { GetCellAllContactUseCase(get()) }
        factory { CellMaterialFetcher(get()) }
        factory { CellMemberProfilesFetcher(get()) }
        factory { CellMemberAdder(get()) }
        factory { CellMeetingCanceler(get()) }
        factory { CellMembersUpdater(get()) }
        factory { CellMembershipDeleter(get()) }
        factory { GetCellIndicationUseCase(get()) }
        factory { GetCellAllIndicationUseCase(get()) }
        factory { FilledCellMeetingsFetcher(get()) }
        factory { NextCellMaterialFetcher(get()) }
        factory { PendingCellMeetingsFetcher(get()) }
        factory { PreviousCellMaterialFetcher(get()) }
        factory { TodayCellMeetingsFetcher(get()) }
        factory { GetCellContactUseCase(get()) }
        factory { InitContactWithIndicationUseCase(get()) }
        factory { IncludeMyCellUseCase(get()) }
        factory { CloseIndicationContactUseCase(get()) }
        // MyCellViewModel takes the Application from androidApplication() alongside two injected
        // values.
        viewModel { MyCellViewModel(get(), get(), androidApplication()) }
        // The caller must pass the first argument as a parameter; the seven arguments after it are
        // resolved by their constructor types.
        viewModel { params -> CellIndicationViewModel(params.get(), get(), get(), get(), get(), get(), get(), get()) }
        // CellMaterialToUIMapper is built here for each view model rather than registered in the
        // graph.
        viewModel { MaterialCellViewModel(get(), get(), get(), CellMaterialToUIMapper(), get(), androidApplication()) }
        // getOrNull lets the search screen omit either parameter. A missing one reaches the view
        // model as null instead of failing resolution.
        viewModel { params ->
            ReportCellMeetingRegisterSearchMemberViewModel(params.getOrNull(), params.getOrNull(), get(), get())
        }
    }

    val module: Module get() = cellModule
}
