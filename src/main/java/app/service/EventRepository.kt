package app.service

/**
 * The events repository under the name EventRepositoryImpl gives it.
 */
typealias EventRepository = EventService2
