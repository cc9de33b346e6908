package usecase

import kotlinx.coroutines.flow.Flow

/**
 * A use case that answers one input with a cold flow: the request runs when it is collected.
 */
interface UseCase<in I, out O> {
    fun execute(input: I): Flow<O>

    operator fun invoke(input: I): Flow<O> = execute(input)
}

/** The same, for answers that are read into the screen's state. */
interface StateUseCase<in I, out O> {
    fun execute(input: I): Flow<O>

    operator fun invoke(input: I): Flow<O> = execute(input)
}
