package resource

import br.com.velrerix.presentation.model.Status

/**
 * A request's status with its data on success and its error on failure.
 */
data class Resource<out T>(val status: Status, val data: T?, val error: Throwable?) {
    companion object {
        fun <T> idle(): Resource<T> = Resource(Status.IDLE, null, null)

        fun <T> loading(): Resource<T> = Resource(Status.LOADING, null, null)

        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)

        /**
         * A request that succeeded with nothing to show.
         */
        fun <T> empty(): Resource<T> = Resource(Status.EMPTY_RESPONSE, null, null)

        fun <T> error(error: Throwable): Resource<T> = Resource(Status.ERROR, null, error)
    }
}
