package da

import br.com.velrerix.data.repository.JourneyRepository

/** Starts following the trail of that id; answers the new plan. */
class StartJourneyTrailPlanUseCase(private val repository: JourneyRepository) {
    operator fun invoke(trailId: String) = repository.startJourneyTrailPlan(trailId)
}

/** The trail the user follows, with its stages and steps. */
class GetJourneyTrailDetailUseCase(private val repository: JourneyRepository) {
    fun getDetail(trailId: Long) = repository.getJourneyTrailDetail(trailId)
}

/** Abandons the trail the user follows. */
class AbandonJourneyTrailUseCase(private val repository: JourneyRepository) {
    fun abandon(id: Long, abandoned: Boolean) = repository.abandonJourneyTrail(id, abandoned)
}

/** Marks a step of the user's trail completed or not. */
class CompleteStepJourneyTrailUseCase(private val repository: JourneyRepository) {
    fun completeStep(stepId: Long, completed: Boolean) = repository.completeStepJourneyTrail(stepId, completed)
}
