/*
 * Declares the kids feature operations as coroutine-shaped calls: each returns Object and hands
 * its typed result to the trailing Continuation. They cover kid records, guardians, reservations,
 * check-in and checkout, notifications and configuration.
 */
package br.com.velrerix.data.data_sources.kids;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.kids.CancelKidReservationRequest;
import br.com.velrerix.data.network.model.kids.CheckInRequest;
import br.com.velrerix.data.network.model.kids.CheckInResponse;
import br.com.velrerix.data.network.model.kids.CheckRequest;
import br.com.velrerix.data.network.model.kids.CheckoutResponse;
import br.com.velrerix.data.network.model.kids.GuardianRequest;
import br.com.velrerix.data.network.model.kids.GuardianResponse;
import br.com.velrerix.data.network.model.kids.KidCheckoutResponse;
import br.com.velrerix.data.network.model.kids.KidRequest;
import br.com.velrerix.data.network.model.kids.KidResponse;
import br.com.velrerix.data.network.model.kids.KidsConfigResponse;
import br.com.velrerix.data.network.model.kids.KidsNotificationResponse;
import br.com.velrerix.data.network.model.kids.KidsReservationResponse;
import br.com.velrerix.data.network.model.kids.RelativesChangeRequest;
import br.com.velrerix.data.network.model.kids.RelativesRequest;
import br.com.velrerix.data.network.model.kids.ReservationRequest;
import br.com.velrerix.data.network.model.kids.ReservationResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface KidsDataSource {
    /**
     * createKid and updateKid take the same KidRequest and no id parameter, so any id an update
     * needs travels inside the body.
     */
    Object createKid(KidRequest body, Continuation<? super KidResponse> continuation);
    Object updateKid(KidRequest body, Continuation<? super KidResponse> continuation);
    Object getKids(int limit, int offset, Continuation<? super PagedListResponse<KidResponse>> continuation);
    Object getKidsNotifications(int limit, int offset, Continuation<? super PagedListResponse<KidsNotificationResponse>> continuation);
    /**
     * id is a boxed Integer, so null can be passed, unlike the int ids of the guardian calls.
     */
    Object getKid(Integer id, Continuation<? super KidResponse> continuation);
    Object cancelKidsReservation(CancelKidReservationRequest body, Continuation<? super Unit> continuation);
    Object createCheckIn(CheckInRequest body, Continuation<? super CheckInResponse> continuation);
    /**
     * Takes a List of CheckRequest, so several check-outs go in one call and share one
     * CheckoutResponse. createCheckIn takes a single request instead.
     */
    Object createCheckout(List<CheckRequest> body, Continuation<? super CheckoutResponse> continuation);
    /**
     * createGuardian, defineMainGuardian and deleteGuardian take an int id beside the body, while
     * updateGuardian carries everything in its GuardianRequest. Even deleteGuardian yields a
     * GuardianResponse rather than Unit.
     */
    Object createGuardian(int id, RelativesRequest body, Continuation<? super GuardianResponse> continuation);
    Object updateGuardian(GuardianRequest body, Continuation<? super GuardianResponse> continuation);
    Object defineMainGuardian(int id, RelativesChangeRequest body, Continuation<? super GuardianResponse> continuation);
    Object deleteGuardian(int id, RelativesChangeRequest body, Continuation<? super GuardianResponse> continuation);
    /**
     * date is a plain String, so its format is set by the caller; getKidsCheckOuts and
     * getKidAvailableClassrooms take it the same way.
     */
    Object getKidsReservationList(int limit, int offset, String date, Continuation<? super PagedListResponse<KidsReservationResponse>> continuation);
    Object getKidsCheckOuts(int limit, int offset, String date, Continuation<? super PagedListResponse<KidCheckoutResponse>> continuation);
    Object getKidAvailableClassrooms(String date, Continuation<? super PagedListResponse<KidResponse>> continuation);
    /**
     * Like createCheckout, it takes a List but yields one ReservationResponse for the whole batch.
     */
    Object createReservation(List<ReservationRequest> body, Continuation<? super ReservationResponse> continuation);
    Object getKidsConfig(Continuation<? super KidsConfigResponse> continuation);
}
