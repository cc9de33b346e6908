package mappers

/**
 * Maps a list to a list, item by item (see mapper.ListEntityMapper).
 */
typealias ListMapper<I, O> = mapper.EntityMapper<List<I>, List<O>>
