package mapper

/**
 * Maps what a repository gives (often a list) to what a screen or cache holds.
 */
typealias ModelMapper<I, O> = EntityMapper<I, O>
