/*
 * Koin definitions for the event screens: one EventRepositoryImpl built from a container-supplied
 * source plus a fixed set of response and request mappers, a shared PassEventToPurchaseUseCase, a
 * new use case per request and four event view models. Each get() is resolved by the type of the
 * constructor parameter it fills. The repository is registered only under EventRepository, so a
 * request for EventRepositoryImpl itself finds no definition.
 */
package app.di

import aa.CancelEventTransactionUseCase
import aa.ListBuyerInfoUseCase
import aa.ListTransactionUseCase
import app.service.EventRepository
import br.com.velrerix.data.repository.EventRepositoryImpl
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel
import br.com.velrerix.presentation.event.viewmodels.AllEventsViewModel
import eventusecase.BuyTicketUseCase
import eventusecase.PassEventToPurchaseUseCase
import eventusecase.UploadEventTicketInfoFieldFileUseCase
import mapper.EventCategoryResponseToEntityMapper
import mapper.EventResponseToEntityMapper
import mapper.EventTicketBuyerInfoResponseToEntityMapper
import mapper.EventTicketInfoFieldFileResponseToEntityMapper
import mapper.EventTicketInfoFieldFileSubmitToRequestMapper
import mapper.EventTicketResponseToEntityMapper
import mapper.EventTransactionInputToRequestMapper
import mapper.EventTransactionRequestResponseToEntityMapper
import mapper.EventTransactionResponseToEntityMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import paging.PagedListMapper
import validation.EventTicketsValidator

/**
 * Holds one Module value, built once when the object is first used.
 */
object EventModule {
    /**
     * Events: the repository over the event data source, the calendar, the event list, the ticket
     * purchase (the event to buy is handed on by PassEventToPurchaseUseCase) and the transactions.
     */
    val eventModule = module {
        // single: one repository per Koin container, shared by every definition that resolves
        // EventRepository.
        single<EventRepository> {
            // Arguments are positional: the first comes from the container and the rest are new
            // mappers. Each PagedListMapper wraps an item mapper, and the transaction item mapper
            // nests its own new event and ticket mappers.
            EventRepositoryImpl(
                get(),
                PagedListMapper(EventResponseToEntityMapper()),
                EventResponseToEntityMapper(),
                PagedListMapper(EventCategoryResponseToEntityMapper()),
                EventTicketInfoFieldFileSubmitToRequestMapper(),
                EventTicketInfoFieldFileResponseToEntityMapper(),
                PagedListMapper(EventTicketResponseToEntityMapper()),
                EventTransactionInputToRequestMapper(),
                EventTransactionRequestResponseToEntityMapper(),
                PagedListMapper(EventTransactionResponseToEntityMapper(EventResponseToEntityMapper(), EventTicketResponseToEntityMapper())),
                EventTicketBuyerInfoResponseToEntityMapper(),
            )
        }
        // single, so every requester gets the same instance, and any state it holds lasts beyond
        // one screen.
        single { PassEventToPurchaseUseCase() }
        // factory: each resolution builds a new use case around the shared repository, and the use
        // cases below work the same way.
        factory { ListEventUseCase(get()) }
        factory { BuyTicketUseCase(get()) }
        factory { UploadEventTicketInfoFieldFileUseCase(get()) }
        factory { ListBuyerInfoUseCase(get()) }
        factory { ListTransactionUseCase(get()) }
        factory { CancelEventTransactionUseCase(get()) }
        viewModel { EventCalendarViewModel(get()) }
        viewModel { AllEventsViewModel(get()) }
        // Seven container dependencies, a new EventTicketsValidator per view model, and the
        // Application from androidApplication(), which throws if Koin was started without an
        // Android context.
        viewModel {
            EventTicketPurchaseViewModel(get(), get(), get(), get(), get(), EventTicketsValidator(), get(), androidApplication())
        }
        viewModel { EventTransactionListViewModel(get(), get(), get()) }
    }

    /**
     * Returns the same eventModule instance on every read.
     */
    val module: Module get() = eventModule
}
