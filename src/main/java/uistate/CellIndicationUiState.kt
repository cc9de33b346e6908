package uistate

/**
 * State of a screen's request: Idle before it starts, then Loading, then Success with its data or
 * Error with a message.
 */
sealed class CellIndicationUiState<out T> {
    class Idle : CellIndicationUiState<Nothing>()

    class Loading : CellIndicationUiState<Nothing>()

    class Success<out T>(val data: T) : CellIndicationUiState<T>()

    /**
     * code is the server's error code and throwable the failure, when the caller has them.
     */
    class Error(
        val message: String = "",
        val code: Int? = null,
        val throwable: Throwable? = null,
    ) : CellIndicationUiState<Nothing>() {
        constructor(message: String, throwable: Throwable) : this(message, null, throwable)
    }

    fun isSuccess(): Boolean = this is Success
}
