package br.com.velrerix.domain.usecase.event

import app.service.EventRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import eventmodel.Event
import paging.PageMeta
import paging.Page
import java.util.Calendar

/**
 * A page of events (the first where meta is null, else the one after meta) that pass the filters.
 */
class ListEventUseCase(private val repository: EventRepository) {
    suspend fun execute(meta: PageMeta?, filters: List<EventFilter>): Result<Page<Event>> {
        fun flag(type: EventFilterType) = if (filters.any { it.type == type }) true else null

        // FROM_MONTH's value is a month of this year, 0 for January: its events start within it.
        val month = filters.firstOrNull { it.type == EventFilterType.FROM_MONTH }?.let {
            Calendar.getInstance().apply {
                set(get(Calendar.YEAR), it.value, 1, 0, 0, 0)
                set(Calendar.MILLISECOND, 0)
            }
        }
        val monthEnd = month?.let { (it.clone() as Calendar).apply { add(Calendar.MONTH, 1); add(Calendar.MILLISECOND, -1) } }

        @Suppress("UNCHECKED_CAST")
        return repository.getEventList(
            meta, null, flag(EventFilterType.SHOW_ON_APP), null, month?.time, monthEnd?.time, null, null, null,
            flag(EventFilterType.FREE_TO_PARTICIPATE)?.not(), null, null, null, null, null, null, null,
            flag(EventFilterType.AGENDA_ENABLED), null,
        ) as Result<Page<Event>>
    }

    suspend operator fun invoke(meta: PageMeta?, filters: List<EventFilter>) = execute(meta, filters)
}
