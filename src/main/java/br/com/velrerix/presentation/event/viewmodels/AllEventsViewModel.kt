/*
 * Sets up the shared event list view model for the all-events list, with its page request and one
 * default filter.
 */
package br.com.velrerix.presentation.event.viewmodels

import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import paging.PageMeta

/**
 * The list of all the events that the app shows, 15 a page.
 */
class AllEventsViewModel(listEventUseCase: ListEventUseCase) : EventListViewModel(EventListType.ALL_EVENTS, listEventUseCase) {
    override val requestParams = PageMeta(15, null, -15, 0)
    /**
     * The list starts with SHOW_ON_APP set to 1, with no name to show.
     */
    override val defaultFilters = listOf(EventFilter(1, null, EventFilterType.SHOW_ON_APP))
}
