package domain

/**
 * The live broadcasts: whether one is on, the next transmissions and the live home.
 */
typealias LiveRepository = app.service.LiveRepository
