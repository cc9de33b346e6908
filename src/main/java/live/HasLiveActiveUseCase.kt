package live

import app.service.LiveRepository

/** Whether the church is live now: Success(true) or Success(false), or the failure. */
class HasLiveActiveUseCase(private val repository: LiveRepository) {
    suspend fun execute() = repository.getCheckLiveEvent()
}
