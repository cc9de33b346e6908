package br.com.velrerix.presentation.event.pages.calendar

enum class EventCalendarNavigationOptions { EVENT_DETAIL }

/**
 * Where the calendar goes next and with what, e.g. EVENT_DETAIL with the event tapped.
 */
class EventCalendarNavigation(val option: EventCalendarNavigationOptions, val data: Any?)
