package live

import app.service.LiveService2

/** Whether the church is live now: Success(true) or Success(false), or the failure. */
class HasLiveActiveUseCase(private val repository: LiveService2) {
    suspend fun execute() = repository.getCheckLiveEvent()
}
