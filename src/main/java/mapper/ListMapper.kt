package mapper

/**
 * Maps a list to another list; the caller casts the result to what it expects.
 */
interface ListMapper {
    fun map(input: List<*>): List<Any?>
}
