package mapper

/**
 * Maps a list of responses to a list of entities, each item with itemMapper.
 */
class ListEntityMapper<I, O>(private val itemMapper: EntityMapper<I, O>) : EntityMapper<List<I>, List<O>> {
    override fun map(input: List<I>): List<O> = input.map(itemMapper::map)

    fun List<I>.toEntity(): List<O> = map(this)
}
