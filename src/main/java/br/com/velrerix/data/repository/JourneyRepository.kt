/*
 * Connects the journey-trail calls of JourneyDataSource to the domain models. Each public method
 * wraps one data-source call in a flow builder, converts the reply into a trail list, a plan, a
 * nested detail or Unit, and emits it. The only state is the data source.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.journey.JourneyDataSource
import br.com.velrerix.data.network.model.journey.AbandonJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.CompletedJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.JourneyTrailDetailResponse
import br.com.velrerix.data.network.model.journey.JourneyTrailRoutRequest
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import z8.JourneyPlan
import z8.JourneyTrailDetail
import z8.JourneyTrailStage
import z8.JourneyTrailStep

/**
 * The journey trails of the API. Each flow is cold: it asks the data source when collected and
 * emits once; an HTTP error reaches the collector as the data source's HttpException.
 */
class JourneyRepository(private val dataSource: JourneyDataSource) {

    fun getAvailableJourneyTrails(): Flow<List<AvailableJourneyTrail>> = flow {
        // Only each object's id and name are kept; an empty objects list emits an empty list.
        emit(dataSource.getAvailableJourneyTrail().objects.map { AvailableJourneyTrail(it.id, it.name) })
    }

    fun startJourneyTrailPlan(trailId: String): Flow<JourneyPlan> = flow {
        // The trail id is sent inside a route request, and only the id of the plan in the reply is
        // kept.
        emit(JourneyPlan(dataSource.startJourneyTrailPlan(JourneyTrailRoutRequest(trailId)).id))
    }

    fun getJourneyTrailDetail(id: Long): Flow<JourneyTrailDetail> = flow {
        emit(dataSource.getJourneyTrailDetail(id).toDomain())
    }

    /**
     * Emits Unit only after the request returns; abandoned is passed through as given.
     */
    fun abandonJourneyTrail(id: Long, abandoned: Boolean): Flow<Unit> = flow {
        emit(dataSource.abandonJourneyTrail(id, AbandonJourneyTrailRequest(abandoned)))
    }

    /**
     * Completion is set per step, keyed by the step id rather than the trail id.
     */
    fun completeStepJourneyTrail(stepId: Long, completed: Boolean): Flow<Unit> = flow {
        emit(dataSource.completeStepJourneyTrail(stepId, CompletedJourneyTrailRequest(completed)))
    }

    /**
     * Stages and steps keep the reply's order, and only their ids and completion flags are copied;
     * progress passes through unchanged.
     */
    private fun JourneyTrailDetailResponse.toDomain() = JourneyTrailDetail(
        id = id,
        progress = progress,
        stages = stages.map { stage ->
            JourneyTrailStage(stage.id, stage.completed, stage.steps.map { JourneyTrailStep(it.id, it.completed) })
        },
    )
}
