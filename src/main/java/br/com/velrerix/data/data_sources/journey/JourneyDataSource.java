/*
 * Declares journey-trail operations as coroutine-shaped calls whose results arrive through the
 * Continuation. Starting a plan yields a JourneyTrailDetailResponse, the same type
 * getJourneyTrailDetail returns for a long planId.
 */
package br.com.velrerix.data.data_sources.journey;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.journey.AbandonJourneyTrailRequest;
import br.com.velrerix.data.network.model.journey.AvailableJourneyTrailResponse;
import br.com.velrerix.data.network.model.journey.CompletedJourneyTrailRequest;
import br.com.velrerix.data.network.model.journey.JourneyTrailDetailResponse;
import br.com.velrerix.data.network.model.journey.JourneyTrailResponse;
import br.com.velrerix.data.network.model.journey.JourneyTrailRoutRequest;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface JourneyDataSource {
    Object getAvailableJourneyTrail(Continuation<? super PagedListResponse<AvailableJourneyTrailResponse>> continuation);
    Object startJourneyTrailPlan(JourneyTrailRoutRequest body, Continuation<? super JourneyTrailDetailResponse> continuation);
    Object getCurrentJourneyTrail(Continuation<? super PagedListResponse<JourneyTrailResponse>> continuation);
    Object getJourneyTrailDetail(long planId, Continuation<? super JourneyTrailDetailResponse> continuation);
    /**
     * Completes with Unit, so no updated trail comes back. The resulting state can only be read
     * through getCurrentJourneyTrail or getJourneyTrailDetail.
     */
    Object abandonJourneyTrail(long planId, AbandonJourneyTrailRequest body, Continuation<? super Unit> continuation);
    /**
     * Keyed by a long stepId rather than a planId, and it also completes with Unit.
     */
    Object completeStepJourneyTrail(long stepId, CompletedJourneyTrailRequest body, Continuation<? super Unit> continuation);
}
