package br.com.velrerix.presentation.event.pages.filter

/**
 * FROM_MONTH: events that start in the month of value (0 for January); the others are on or off.
 */
enum class EventFilterType { FROM_MONTH, AGENDA_ENABLED, SHOW_ON_APP, FREE_TO_PARTICIPATE }

/**
 * A filter of an event list and its name on screen.
 */
data class EventFilter(val value: Int, val name: String?, val type: EventFilterType)
