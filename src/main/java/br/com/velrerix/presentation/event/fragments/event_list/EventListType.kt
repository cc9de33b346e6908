/*
 * The kinds of event list; the all-events view model passes ALL_EVENTS.
 */
package br.com.velrerix.presentation.event.fragments.event_list

enum class EventListType { ALL_EVENTS }
