package br.com.velrerix.data.data_sources.kids;

import br.com.velrerix.data.network.model.kids.CancelKidReservationRequest;
import br.com.velrerix.data.network.model.kids.CheckInRequest;
import br.com.velrerix.data.network.model.kids.GuardianRequest;
import br.com.velrerix.data.network.model.kids.KidRequest;
import br.com.velrerix.data.network.model.kids.RelativesChangeRequest;
import br.com.velrerix.data.network.model.kids.RelativesRequest;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface KidsDataSource {
    Object createKid(KidRequest body, Continuation continuation);
    Object updateKid(KidRequest body, Continuation continuation);
    Object getKidsReservations(int kidId, int page, Continuation continuation);
    /**
     * Both ids are int, so swapped arguments still compile; keep userId first.
     */
    Object getKidsReservationStatus(int userId, int id, Continuation continuation);
    /**
     * Here the id is a nullable Integer, unlike the int ids in the other methods.
     */
    Object getKid(Integer id, Continuation continuation);
    Object cancelKidsReservation(CancelKidReservationRequest body, Continuation continuation);
    Object createCheckIn(CheckInRequest body, Continuation continuation);
    /**
     * Checkout and reservation bodies are raw Lists, so the element type is not checked at this
     * boundary.
     */
    Object createCheckout(List body, Continuation continuation);
    Object createGuardian(int id, RelativesRequest body, Continuation continuation);
    Object updateGuardian(GuardianRequest body, Continuation continuation);
    /**
     * defineMainGuardian and deleteGuardian take the same int id and RelativesChangeRequest body,
     * so only the method chosen decides the action.
     */
    Object defineMainGuardian(int id, RelativesChangeRequest body, Continuation continuation);
    Object deleteGuardian(int id, RelativesChangeRequest body, Continuation continuation);
    Object getKidsCheckIns(int page, int pageSize, String queryKey, Continuation continuation);
    Object getKidsCheckOuts(int page, int pageSize, String queryKey, Continuation continuation);
    Object getKidByCode(String code, Continuation continuation);
    Object createReservation(List body, Continuation continuation);
    Object getKidsConfig(Continuation continuation);
}
