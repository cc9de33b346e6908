package repositories

/**
 * The news of an app version and the church panel's news.
 */
typealias LaunchedFeatureRepository = app.service.LaunchedFeatureRepository
