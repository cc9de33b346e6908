package repositories

/**
 * The reactions to a live transmission.
 */
typealias LiveReactionRepository = app.service.LiveReactionRepository
