package mapper

/**
 * Maps one object to another, e.g. a response to its entity.
 */
fun interface EntityMapper<I, O> {
    fun map(input: I): O

    operator fun invoke(input: I): O = map(input)
}
