package feelingmodel

/** The feeling module's configuration. */
typealias FeelingConfiguration = model.FeelingSettings
