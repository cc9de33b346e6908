package br.com.velrerix.data.data_sources.journey;

import br.com.velrerix.data.network.model.journey.AbandonJourneyTrailRequest;
import br.com.velrerix.data.network.model.journey.CompletedJourneyTrailRequest;
import br.com.velrerix.data.network.model.journey.JourneyTrailRoutRequest;

import kotlin.coroutines.Continuation;

public interface JourneyDataSource {
    Object getAvailableJourneyTrail(Continuation continuation);
    Object startJourneyTrailPlan(JourneyTrailRoutRequest body, Continuation continuation);
    Object getCurrentJourneyTrail(Continuation continuation);
    Object getJourneyTrailDetail(long planId, Continuation continuation);
    /**
     * Takes the same long planId as getJourneyTrailDetail, plus a request body.
     */
    Object abandonJourneyTrail(long planId, AbandonJourneyTrailRequest body, Continuation continuation);
    /**
     * This takes a step id, not a plan id, although both are long.
     */
    Object completeStepJourneyTrail(long stepId, CompletedJourneyTrailRequest body, Continuation continuation);
}
