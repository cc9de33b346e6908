package usecase

import br.com.velrerix.data.repository.JourneyRepository

/** The trails the user can start, by name. */
class AvailableJourneyTrailUseCase(private val repository: JourneyRepository) {
    fun execute() = repository.getAvailableJourneyTrails()
}
